/*
 * On each bind, this home feed row marks its lifecycle STARTED and makes the whole item view open
 * SearchActivity when tapped.
 */
package app.home

import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.util.ViewClickUtils
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.search.SearchActivity

/**
 * Home feed item that opens the search screen when tapped.
 */
class SearchBarViewHolder(group: ViewGroup) : BaseViewHolder(group, R.layout.item_search_bar) {
    override fun bind(model: MainItem, payload: Int) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        ViewClickUtils.onClick(itemView) {
            activity.startActivity(Intent(activity, SearchActivity::class.java))
        }
    }
}
