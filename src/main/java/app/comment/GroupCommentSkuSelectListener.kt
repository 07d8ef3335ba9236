/*
 * Handles a SKU and quantity picked in the dialog on the goods comment screen. It closes the
 * dialog, then sends an add-to-cart request whose result goes to AddToCartCallback.
 */
package app.comment

import app.cart.CartRepository
import app.listener2.SkuPickerDialog
import app.listener2.SkuSelectListener
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import mivara.bindToLifecycle

class GroupCommentSkuSelectListener(
    val dialog: SkuPickerDialog,
    val activity: GoodsCommentActivity,
    val goods: Goods
) : SkuSelectListener {

    override fun onSkuSelected(sku: Sku, number: Int) {
        dialog.dismiss()

        CartRepository.addToCartRequest(sku, number, goods.skillGoodsSkuId)
            .bindToLifecycle(activity)
            .subscribe(AddToCartCallback(activity))
    }
}
