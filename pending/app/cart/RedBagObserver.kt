package app.cart

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.redbag.RedBag
import com.cyrivia.client.redbag.RedBagView

class RedBagObserver(
    val bag: RedBag,
    val cartView: RedBagView,
    activity: CartActivity
) : LoadingObserver<BaseResponse>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.instance.showError(e)
        e.printStackTrace()
    }

    /**
     * Marks the bag as held and reassigns it so the view redraws with the new state.
     */
    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismiss()
        bag.have = true
        cartView.redBag = bag
    }
}
