/*
 * Handles the result of an add-to-cart request made from the search screen. On failure, the base
 * observer runs first, then the error is shown and its trace printed. On success, the observer
 * dismisses the loading dialog, shows a confirmation toast and plays the fly-to-cart animation for
 * the sku.
 */
package search

import android.widget.FrameLayout
import app.cart.FlyAnimHelper
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.search.SearchActivity
import com.cyrivia.client.widget.CountedImageView
import toast.ToastUtils

class AddCartObserver(private val activity: SearchActivity, private val sku: Sku) :
    LoadingObserver<BaseResponse>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(response: BaseResponse) {
        // loadingDialog is nullable, so nothing is dismissed when there is no dialog.
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "添加购物车成功")
        // The animation goes from the activity's content root to the cart button.
        FlyAnimHelper.flyToCart(
            sku,
            activity.findViewById<FrameLayout>(android.R.id.content),
            activity.findViewById<CountedImageView>(R.id.cart_btn_container)
        )
    }
}
