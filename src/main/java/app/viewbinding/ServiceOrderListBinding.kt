/*
 * Finds the list screen's toolbar, refresh layout, list and empty text on the given activity when
 * constructed, so it must be built after setContentView. @JvmField exposes each as a plain Java
 * field. The properties are non-null, so a missing id fails at construction.
 */
package app.viewbinding

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Views of the service-order list screens (layout activity_service_order_list).
 */
class ServiceOrderListBinding(activity: Activity) {
    @JvmField
    val toolbar: Toolbar = activity.findViewById(R.id.toolbar)

    @JvmField
    val refreshLayout: SmartRefreshLayout = activity.findViewById(R.id.refresh_layout)

    @JvmField
    val recyclerView: RecyclerView = activity.findViewById(R.id.recycler_view)

    @JvmField
    val tvEmpty: TextView = activity.findViewById(R.id.tv_empty)
}
