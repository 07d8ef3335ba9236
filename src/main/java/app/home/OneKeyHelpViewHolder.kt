/*
 * Binding marks the holder's lifecycle STARTED and makes the whole item view open vehicle
 * management through OneKeyHelpClickListener; the model and position are not read.
 */
package app.home

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.util.ViewClickUtils
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem

class OneKeyHelpViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.item_home_one_key_help) {

    override fun bind(model: MainItem, position: Int) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        ViewClickUtils.setClickHandler(itemView, OneKeyHelpClickListener(this))
    }
}
