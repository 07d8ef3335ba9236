/*
 * On click, starts WebActivity with the given shop's shopUrl, using the holder's context both to
 * build and to start the intent.
 */
package app.home

import android.view.View
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.web.WebActivity

class ShopWebClickListener(
    private val holder: ShopViewHolder,
    private val shop: Shop
) : (View) -> Unit {

    override fun invoke(it: View) {
        val intent = WebActivity.createIntent(holder.context(), shop.shopUrl)
        holder.context().startActivity(intent)
    }
}
