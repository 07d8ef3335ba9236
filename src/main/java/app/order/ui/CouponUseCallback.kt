/*
 * Handles the reply to a request tied to one coupon row of a CouponDialog. A failure is logged and
 * shown. On success the coupon's is_has is set to true and only the row at position is redrawn.
 */
package app.order.ui

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.coupon.CanUseRedBag

class CouponUseCallback(val bag: CanUseRedBag, val dialog: CouponDialog, val position: Int, context: Context) : LoadingObserver<BaseResponse>(context, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        bag.is_has = true
        dialog.adapter.notifyItemChanged(position)
    }
}
