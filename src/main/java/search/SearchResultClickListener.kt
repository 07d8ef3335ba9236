/*
 * Handles taps on one search result row, with kind fixed at construction; the actions add to the
 * cart, open web pages in WebActivity or navigate on the map.
 */
package search

import android.view.View
import app.cart.CartRepository
import app.navigation.MapNavigator
import com.amap.api.maps.model.LatLng
import com.cyrivia.client.search.SearchActivity
import com.cyrivia.client.search.SearchResult
import com.cyrivia.client.web.WebActivity
import mivara.bindToLifecycle

/**
 * Clicks on a search result. Goods row: 0 adds the recommended SKU to the cart, 1 opens the goods
 * page, 2 the shop page. Group row: 3 opens the group goods page, 4 navigates to the shop, 5 opens
 * the shop page.
 */
class SearchResultClickListener(
    private val activity: SearchActivity,
    private val model: SearchResult,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val goods = model.goods
                // Prefers the SKU that matches recommendSkuId, falls back to the first SKU, and
                // does nothing when the list is empty.
                val sku = goods.skuList.firstOrNull { it.id == goods.recommendSkuId } ?: goods.skuList.firstOrNull() ?: return
                // Sends the goods' minimum quantity and skillGoodsSkuId; the subscription ends
                // with the activity, and AddCartObserver handles the result.
                CartRepository.addToCartRequest(sku, goods.minimumQuantity, goods.skillGoodsSkuId)
                    .bindToLifecycle(activity)
                    .subscribe(AddCartObserver(activity, sku))
            }
            1 -> openPage(model.goods.detailUrl)
            2 -> openPage(model.goods.shopInfo.shopUrl)
            3 -> openPage(model.group.detailsUrl)
            4 -> {
                val shop = model.group.business
                // The shop's coordinates go in as latitude then longitude.
                MapNavigator.navigate(activity, shop.name, LatLng(shop.latitude, shop.longitude))
            }
            else -> openPage(model.group.business.shopUrl)
        }
    }

    private fun openPage(url: String) {
        // A blank URL opens nothing, so a row without a link ignores the tap.
        if (url.isBlank()) return
        activity.startActivity(WebActivity.createIntent(activity, url))
    }
}
