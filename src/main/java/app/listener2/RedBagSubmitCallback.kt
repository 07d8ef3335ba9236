/*
 * Observes the request that receives a red packet from ShopNoticeActivity, with LoadingObserver's
 * loading dialog shown while it runs. On success the packet's held flag is set and its view
 * redrawn; an error is passed to the base class, shown and printed.
 */
package app.listener2

import app.network.ApiManager
import app.network.LoadingObserver
import app.widget.RedBagView
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.redbag.RedBag
import com.cyrivia.client.shop.ShopNoticeActivity

/**
 * The answer to receiving a red packet on the shop notice screen: the packet is marked as held
 * and its view redrawn; a failure shows the error.
 */
class RedBagSubmitCallback(
    val bag: RedBag,
    val redBagView: RedBagView,
    activity: ShopNoticeActivity
) : LoadingObserver<BaseResponse>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        // The flag is set before setRedBag so that the redraw reads the new state.
        bag.isHave = true
        redBagView.setRedBag(bag)
    }
}
