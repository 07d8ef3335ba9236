/*
 * Holds the vehicle model screen's views under the names the screen reads, which differ from their
 * ids. label is search_input, caption is search_button, actionOne is recycler_view, actionTwo is
 * toolbar and list is search_result. inflate loads the layout and bind finds each view once.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Holds the views of layout activity_vehicle_model, the model list of VehicleModelActivity:
 * actionTwo the toolbar, label the keyword input, caption the search button, refreshLayout with
 * the model list actionOne, searchResultRefreshLayout with the search result list, tvEmpty the
 * empty-list text. The field names are the ones the screen reads.
 */
class VehicleModelBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val actionTwo: Toolbar,
    @JvmField val label: EditText,
    @JvmField val caption: TextView,
    @JvmField val refreshLayout: SmartRefreshLayout,
    @JvmField val actionOne: RecyclerView,
    @JvmField val searchResultRefreshLayout: SmartRefreshLayout,
    @JvmField val list: RecyclerView,
    @JvmField val tvEmpty: TextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): VehicleModelBinding {
            // Passing the parent with attach false applies its layout params and still returns
            // this layout's root.
            val rootView = inflater.inflate(R.layout.activity_vehicle_model, parent, false)
            // The safe call skips attaching when parent is null, even if attachToParent is true,
            // instead of throwing.
            if (attachToParent) parent?.addView(rootView)
            return bind(rootView)
        }

        /**
         * Each id is paired with its field by position, so the argument order must match the
         * constructor. The root cast throws if the top element is not a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): VehicleModelBinding = VehicleModelBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.search_input),
            rootView.findViewById(R.id.search_button),
            rootView.findViewById(R.id.refresh_layout),
            rootView.findViewById(R.id.recycler_view),
            rootView.findViewById(R.id.search_result_refresh_layout),
            rootView.findViewById(R.id.search_result),
            rootView.findViewById(R.id.tv_empty)
        )
    }
}
