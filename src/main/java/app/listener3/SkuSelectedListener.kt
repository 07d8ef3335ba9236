/*
 * Turns a sku picked in SkuPickerDialog into an add-to-cart request for that sku, the quantity and
 * the goods' skillGoodsSkuId. The request is bound to the goods row's holder, and its result goes
 * to AddCartCallback.
 */
package app.listener3

import app.cart.CartRepository
import app.listener2.SkuPickerDialog
import app.listener2.SkuSelectListener
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import mivara.bindToLifecycle

class SkuSelectedListener(
    val dialog: SkuPickerDialog,
    val holder: FeedDetailAdapter.GoodsHolder, val goods: Goods
) : SkuSelectListener {
    override fun onSkuSelected(sku: Sku, quantity: Int) {
        // The dialog closes before the request is made, so any failure is reported by
        // AddCartCallback rather than in the picker.
        dialog.dismiss()
        val skillId = goods.skillGoodsSkuId
        bindToLifecycle(
            CartRepository.addToCartRequest(sku, quantity, skillId),
            holder
        ).subscribe(AddCartCallback(holder.adapter, sku, holder.adapter.activity))
    }

}
