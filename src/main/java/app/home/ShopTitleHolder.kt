/*
 * Binding a shop-title row moves its lifecycle registry to STARTED and passes ToastUtils.d whether
 * the item's type is ShopTitle.
 */
package app.home

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem
import toast.ToastUtils

class ShopTitleHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.layout_home_shop_title) {
    override fun bind(item: MainItem, position: Int) {
        val model = item as MainItem
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        ToastUtils.d(model.type == MainItem.MainItemType.ShopTitle)
    }
}
