/*
 * Changes the SKU of an existing cart item when the user picks another one in the picker. On
 * success it closes the picker, refreshes the cart badge count and reloads the cart on the item's
 * activity. On failure it closes the picker and shows the error.
 */
package app.cart

import app.listener2.SkuPickerDialog
import app.listener2.SkuSelectListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.util.bind
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.goods.Sku
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SkuChangeListener(
    val itemView: CartItemView, val callback: SkuPickerDialog
) : SkuSelectListener {

    override fun onSkuSelected(sku: Sku, number: Int) {
        // Sends the cart item's id with the new SKU's id. The picked number is not part of this
        // request.
        ApiManager.cartApi.changeSku(itemView.cartItem.id, sku.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bind(itemView)
            .subscribe(object : LoadingObserver<BaseResponse>(itemView.context, false) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The picker closes on both outcomes, so it never stays open after a reply.
                    callback.dismiss()
                    ApiManager.showError(e)
                    e.printStackTrace()
                }

                override fun onSuccess(t: BaseResponse) {
                    loadingDialog?.dismissLater()
                    callback.dismiss()
                    val activity = itemView.activity
                    // The count refresh and the cart reload run independently. loadCart requires
                    // itemView.activity to be assigned.
                    CartRepository.refreshCartCount()
                    activity.loadCart()
                }
            })
    }
}
