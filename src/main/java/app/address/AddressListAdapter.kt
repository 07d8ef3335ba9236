/*
 * Fills a RecyclerView on the POI selection screen with four kinds of rows, chosen by each
 * SelectionState's code: 1 is a header over saved addresses, 2 a saved address, 3 a header over
 * nearby places and 4 a POI. onCreateViewHolder turns the code returned by getItemViewType into a
 * holder. onBindViewHolder then hands the row at that position to the holder's bind. Address and
 * POI rows attach a ClickActionListener built from this adapter and the row's address or POI item.
 * items and data are the same list object, so rows changed through items show up in the count and
 * in binding once the adapter is notified.
 */
package app.address

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ClickActionListener
import app.ui.BindableViewHolder
import app.viewbinding.AddressItemBinding
import app.viewbinding.TitleItemBinding
import com.amap.api.mapcore.util.PoiItemBinding
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.address.SelectPoiActivity

/**
 * The activity supplies the layoutInflater for every row. data must be a list that allows changes,
 * since items exposes it as a MutableList; the default ArrayList does.
 */
class AddressListAdapter(val activity: SelectPoiActivity,
                         val data: List<SelectionState> = ArrayList(),
):RecyclerView.Adapter<BindableViewHolder<SelectionState>>() {
    /** The rows (headers, addresses, POIs); callers change it and notify the adapter. */
    @JvmField
    val items: MutableList<SelectionState> = data as MutableList<SelectionState>

    /**
     * Read from data, which is the very object items refers to, so the count follows any change
     * made through items even before a notify call.
     */
    override fun getItemCount(): Int = data.size

    /**
     * The row's code doubles as the view type; onCreateViewHolder knows only 1 to 4 and throws for
     * any other code.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].code
    }

    override fun onBindViewHolder(holder: BindableViewHolder<SelectionState>, position: Int) {
        // The position is passed on, though the holders here do not use it.
        holder.bind(data[position],position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindableViewHolder<SelectionState> {
        return when(viewType){
            1 ->{
                TitleItemBinding.inflate(activity.layoutInflater,parent,false).run {
                    AddressHeaderHolder(this)
                }
            }
            2 -> {
                // Inflates the saved-address row by resource id and looks up its four children in
                // turn. missingId is updated before each lookup, so when one comes back null the
                // exception names that child's id. Example: if the address text is found but the
                // badge is not, missingId still holds the badge id when the throw is reached.
                val view = activity.layoutInflater.inflate(2131427542, parent, false)
                var missingId = 2131230806
                val addressText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131230806) as TextView?
                if (addressText != null) {
                    missingId = 2131230810
                    val defaultBadge = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131230810) as RoundedTextView?
                    if (defaultBadge != null) {
                        missingId = 2131230813
                        val mobileText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131230813) as TextView?
                        if (mobileText != null) {
                            missingId = 2131230814
                            val userNameText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131230814) as TextView?
                            if (userNameText != null) {
                                // The binding needs the inflated root to be a LinearLayout; any
                                // other root type makes this cast throw.
                                val layout = view as LinearLayout
                                return AddressViewHolder(
                                    AddressItemBinding(layout, addressText, defaultBadge, mobileText, userNameText)
                                )
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns the stored id
                // into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            3->{
                TitleItemBinding.inflate(activity.layoutInflater,parent,false).run {
                    NearbyHeaderHolder(this)
                }
            }
            4 ->{
                // POI rows use the map library's PoiItemBinding, whose root and title view
                // PoiViewHolder casts to LinearLayout and TextView.
                PoiItemBinding.inflate(activity.layoutInflater,
                    parent, false
                ).run {
                    PoiViewHolder(this)
                }
            }
            else -> {
                throw IllegalArgumentException("unknown viewType: $viewType")
            }
        }
    }

    override fun onViewRecycled(holder: BindableViewHolder<SelectionState>) {
    }

    inner class AddressHeaderHolder(val binding: TitleItemBinding):BindableViewHolder<SelectionState>(binding.root) {
        override fun bind(model: SelectionState,position: Int) {
            // Model and position are unused, so every address header shows the same fixed text.
            binding.actionTwo.text="我的收货地址"
        }
    }

    inner class AddressViewHolder(val binding: AddressItemBinding) : BindableViewHolder<SelectionState>(
        binding.root
    ) {
        override fun bind(model: SelectionState,position: Int) {
            // Code-2 rows must carry an address; a null one throws here during binding.
            val address = model.address!!
            binding.userName.text = address.username
            binding.mobile.text = address.mobile
            // GONE rather than INVISIBLE, so the badge takes no space on addresses that are not
            // the default.
            binding.defaultBadge.visibility = if(address.isDefault){
                View.VISIBLE
            }else{
                View.GONE
            }
            // The parts are joined directly with no spaces, so the address reads as one run of
            // text.
            binding.addressText.text=address.province+address.city+address.area+address.snippet+address.title+address.detail
            // A fresh listener is set on every bind, replacing the one left from whatever row this
            // recycled holder showed before.
            binding.root.setOnClickListener(ClickActionListener(this@AddressListAdapter, address))
        }
    }

    inner class NearbyHeaderHolder(val binding: TitleItemBinding):BindableViewHolder<SelectionState>(binding.root) {
        override fun bind(model: SelectionState,position: Int) {
            binding.actionTwo.text="附近地址"
        }
    }

    inner class PoiViewHolder(val binding: PoiItemBinding) : BindableViewHolder<SelectionState>(
        binding.rootView as LinearLayout
    ) {
        override fun bind(model: SelectionState,position: Int) {
            // Code-4 rows must carry a poiItem; a null one throws here during binding.
            val poiItem = model.poiItem!!
            (binding.titleView as TextView).text = poiItem.title
            (binding.rootView as LinearLayout).setOnClickListener(ClickActionListener(this@AddressListAdapter, poiItem))
        }
    }

}
