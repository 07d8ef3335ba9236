/*
 * Reports the result of an add-to-cart request made from a goods row on the feed detail screen. A
 * failure is shown through ApiManager and logged. A success dismisses the loading dialog, shows a
 * toast and flies the chosen sku's image toward the cart button.
 */
package app.listener3

import android.view.View
import android.widget.FrameLayout
import app.cart.FlyAnimHelper
import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.R
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.surf.FeedDetailActivity

class AddCartCallback(val adapter: FeedDetailAdapter,
                      val sku: Sku,
                      activity: FeedDetailActivity) : LoadingObserver<BaseResponse>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(adapter.activity, "添加购物车成功")
        // The animation runs from the activity's content root to R.id.cart_btn_container, so the
        // detail layout has to contain that view.
        FlyAnimHelper.flyToCart(sku, adapter.activity.findViewById<FrameLayout>(android.R.id.content), adapter.activity.findViewById<View>(R.id.cart_btn_container))
    }

}
