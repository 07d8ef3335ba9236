/*
 * Handles WeChat SDK payment callbacks: the outcome is first broadcast on
 * PaymentEvents.paymentResult, true only for ERR_OK, then turned into UI, opening
 * PayResultActivity on success or showing a toast for each failure kind.
 */
package app.payment

import android.content.Context
import android.content.Intent
import toast.ToastUtils
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.order.PayResultActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import wxcallback.BaseResponseProcessor

object PayResponseProcessor : BaseResponseProcessor("PaymentResponseProcessor") {

    override fun process(baseResp: BaseResp, context: Context) {
        // Only WeChat pay responses are handled.
        if (baseResp!!.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return
        }
        val resp = baseResp as PayResp
        // Posting comes before any UI step, so observers hear the outcome whether startActivity or
        // a toast follows.
        PaymentEvents.paymentResult.post(resp.errCode == BaseResp.ErrCode.ERR_OK)
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK ->                 // 支付成功
                context!!.startActivity(Intent(context, PayResultActivity::class.java))
            // ERR_COMM and any unlisted code show the same failure text; toasts use the app
            // context while the success screen starts from the callback's context.
            BaseResp.ErrCode.ERR_COMM -> ToastUtils.show(
                AppGlobals.context,
                "支付失败"
            )
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.show(
                AppGlobals.context,
                "取消支付"
            )
            BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtils.show(
                AppGlobals.context,
                "授权失败"
            )
            BaseResp.ErrCode.ERR_UNSUPPORT -> ToastUtils.show(
                AppGlobals.context,
                "不支持"
            )
            else ->
                ToastUtils.show(AppGlobals.context, "支付失败")
        }
    }

}
