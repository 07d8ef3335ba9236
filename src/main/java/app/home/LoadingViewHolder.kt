/*
 * Row holder whose bind ignores the item and the position and only moves its lifecycle registry to
 * STARTED each time the row is bound.
 */
package app.home

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem

/** The "loading more" row at the end of the home list. */
class LoadingViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_home_loading) {
    override fun bind(item: MainItem, position: Int) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }
}
