/*
 * Shows POI items in a RecyclerView for a SelectPoiActivity, one row per item displaying its
 * title. Each row's click goes to a ClickActionListener built from this adapter and that row's
 * item. Other code fills and changes the list through items, which returns the same list object as
 * poiItems.
 */
package app.address

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.mapcore.util.PoiItemBinding
import com.amap.api.services.core.PoiItem
import com.cyrivia.client.address.SelectPoiActivity
import app.listener.ClickActionListener
import app.ui.BindableViewHolder

class PoiAdapter(val activity: SelectPoiActivity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val poiItems: MutableList<PoiItem> = ArrayList()

    val items: MutableList<PoiItem>
        get() = poiItems

    override fun getItemCount(): Int {
        return poiItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a PoiViewHolder, so this cast holds for
        // all rows.
        val vh = holder as BindableViewHolder<PoiItem>
        vh.bind(poiItems[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
                PoiItemBinding.inflate(activity.layoutInflater, parent, false)
        return PoiViewHolder(binding)
    }

    inner class PoiViewHolder(val binding: PoiItemBinding) :
            BindableViewHolder<PoiItem>(binding.rootView as LinearLayout) {
        override fun bind(model: PoiItem, position: Int) {
            val textView = binding.titleView as TextView
            textView.text = model.title
            val root = binding.rootView as LinearLayout
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            root.setOnClickListener(ClickActionListener(this@PoiAdapter, model))
        }
    }
}
