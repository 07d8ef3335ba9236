/*
 * Feeds a home-screen RecyclerView from a mutable list of MainItem entries and picks a view holder
 * for each entry type. The entry type's enum ordinal serves as the view type, so getItemViewType
 * and onCreateViewHolder must agree through MainItemType. Each new holder receives the activity, a
 * shared SelectionViewModel and this adapter before it is bound. onBindViewHolder then hands it
 * the entry and its position, and recycled holders are torn down through destroy.
 */
package app.home

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.MainActivity
import com.cyrivia.client.main.MainItem

class MainAdapter(private val activity: MainActivity): RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Callers edit this list directly, so they must notify the adapter themselves after each
     * change.
     */
    val items: MutableList<MainItem> = mutableListOf()

    var page = 1

    /**
     * Scoped to the activity, so every holder created here shares one instance with that activity.
     */
    private val viewModel: SelectionViewModel = ViewModelProvider(activity).get(SelectionViewModel::class.java)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Reverses getItemViewType: a Shop entry yields Shop.ordinal there, values()[that] gives
        // back Shop here, and Shop maps to ShopViewHolder.
        val type = MainItem.MainItemType.values()[viewType]
        return when (type) {
            MainItem.MainItemType.Search -> SearchBarViewHolder(parent)
            MainItem.MainItemType.ServiceBar -> SearchBarViewHolder(parent)
            MainItem.MainItemType.Vehicle -> VehicleViewHolder(parent)
            MainItem.MainItemType.VehicleEmpty -> VehicleManagementViewHolder(parent)
            MainItem.MainItemType.Recommend -> PromotionViewHolder(parent)
            MainItem.MainItemType.GroupBuying -> GroupBuyViewHolder(parent)
            MainItem.MainItemType.ShopType -> VehicleTypeViewHolder(parent)
            MainItem.MainItemType.Banner -> BannerViewHolder(parent)
            MainItem.MainItemType.ShopList -> ShopViewHolder(parent)
            MainItem.MainItemType.OneKeyHelp -> OneKeyHelpViewHolder(parent)
            MainItem.MainItemType.Service -> VajraViewHolder(parent)
            MainItem.MainItemType.Loading -> LoadingViewHolder(parent)
            MainItem.MainItemType.GroupBuy -> GroupBuyViewHolder(parent)
            MainItem.MainItemType.VehicleType -> VehicleTypeViewHolder(parent)
            MainItem.MainItemType.Shop -> ShopViewHolder(parent)
            MainItem.MainItemType.ShopTitle -> ShopTitleHolder(parent)
            MainItem.MainItemType.Districts -> VajraViewHolder(parent)
            else -> throw IllegalArgumentException("unknown item type: $type")
        }.also {
            // These are set after construction, so a holder can use these fields from bind onward
            // but not in its constructor.
            it.activity = activity
            it.viewModel = viewModel
            it.adapter = this
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // Calls the holder's destroy hook each time its view is recycled, before the holder is
        // bound to another entry.
        holder.destroy()
    }
}
