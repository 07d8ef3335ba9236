/*
 * Adds the SKU picked in a picker dialog to the cart as an item of the given goods. The request
 * runs on the IO scheduler and delivers its result on the main thread, bound to the activity.
 */
package app.cart

import app.listener2.SkuPickerDialog
import app.listener2.SkuSelectListener
import app.handler.CallbackHandler
import app.handler.RefreshHeaderFactory
import com.cyrivia.client.cart.AddCartActivity
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AddSkuListener(
    val goods: Goods,
    val activity: AddCartActivity,
    val callback: SkuPickerDialog
) : SkuSelectListener {

    override fun onSkuSelected(sku: Sku, number: Int) {

        // Sends the goods' skillGoodsSkuId as the skill id, and special_topic_id takes its default
        // of 0. Success goes to a CallbackHandler built from the activity and the picker dialog.
        // Errors go to RefreshHeaderFactory.handler7.
        CartRepository.addToCartRequest(sku, number, goods.skillGoodsSkuId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(activity)
            .subscribe(
                CallbackHandler(activity, callback),
                RefreshHeaderFactory.handler7
            )
    }
}
