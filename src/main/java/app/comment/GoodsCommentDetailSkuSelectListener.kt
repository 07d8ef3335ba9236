/*
 * Reacts to a SKU and quantity chosen in the picker dialog on the comment detail screen. It closes
 * the dialog, then sends an add-to-cart request for that SKU along with the goods'
 * skillGoodsSkuId.
 */
package app.comment

import app.cart.CartRepository
import app.listener2.SkuPickerDialog
import app.listener2.SkuSelectListener
import com.cyrivia.client.comment.GoodsCommentDetailActivity
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import mivara.bindToLifecycle

class GoodsCommentDetailSkuSelectListener(
    val dialog: SkuPickerDialog,
    val activity: GoodsCommentDetailActivity,
    val goods: Goods
) : SkuSelectListener {

    override fun onSkuSelected(sku: Sku, number: Int) {
        // Dismissing comes before the request, so the dialog closes whatever the request's
        // outcome.
        dialog.dismiss()

        // The result goes to io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver, built from two GoodsCommentDetailCallback instances tagged 1
        // and 2, bound to the activity lifecycle.
        CartRepository.addToCartRequest(sku, number, goods.skillGoodsSkuId)
            .bindToLifecycle(activity)
            .subscribe(
                io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
                    GoodsCommentDetailCallback(activity, 1),
                    GoodsCommentDetailCallback(activity, 2)
                )
            )
    }
}
