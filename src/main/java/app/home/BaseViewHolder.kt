package app.home

import android.content.Context
import android.view.ViewGroup
import app.ui.LifecycleViewHolder
import com.cyrivia.client.MainActivity
import com.cyrivia.client.main.MainItem

open class BaseViewHolder(viewGroup: ViewGroup, layoutId: Int) :
    LifecycleViewHolder<MainItem>(viewGroup, layoutId) {
    /**
     * These must be assigned before bind; reading a lateinit before assignment throws.
     */
    lateinit var activity: MainActivity
    lateinit var viewModel: SelectionViewModel
    lateinit var adapter: MainAdapter

    fun viewModel(): SelectionViewModel = viewModel

    /** The context of the item view. */
    fun context(): Context = itemView.context

    /** The activity that Glide requests of this holder are bound to. */
    fun glideHost(): MainActivity = activity
}
