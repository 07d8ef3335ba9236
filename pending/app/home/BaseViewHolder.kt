package app.home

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
    lateinit var mainViewModel: SelectionViewModel
    lateinit var adapter: MainAdapter
}
