/*
 * Handles the request to claim a red bag in the cart. On success it marks the bag as held and
 * redraws the red bag view. On failure it shows the error.
 */
package app.cart

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.redbag.RedBag
import app.widget.RedBagView

class RedBagObserver(
    val bag: RedBag,
    val cartView: RedBagView,
    activity: CartActivity
) : LoadingObserver<BaseResponse>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        // The flag is set before setRedBag so that the view draws the bag in its updated state.
        bag.isHave = true
        cartView.setRedBag(bag)
    }
}
