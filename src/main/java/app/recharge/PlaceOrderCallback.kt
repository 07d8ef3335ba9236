/*
 * Starts the in-app payment once an order is placed. For "wechat" it builds a PayReq from the
 * order fields and sends it through WxApiHolder; for "alipay" it runs a PaymentTask off the main
 * thread. In every success case it then logs a pay2_click analytics event, while errors are logged
 * and shown through ApiManager.
 */
package app.recharge

import io.reactivex.rxjava3.core.Single
import android.content.Intent
import android.net.Uri
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.orderApi.NPlaceOrder
import com.cyrivia.client.wallet.recharge.BillRecordActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.MobclickAgent
import app.handler.MenuItemClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.payment.PaymentTask
import camera.ErrorAction
import toast.ToastUtils
import wxcallback.WxApiHolder

class PlaceOrderCallback(private val payMethod: String, private val activity: BillRecordActivity) : LoadingObserver<NPlaceOrder>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(nResult: NPlaceOrder) {
        val result = nResult as NPlaceOrder
        loadingDialog?.dismissLater()
        if (payMethod == "wechat") {
            val data = result.data
            val wxApi = WxApiHolder.wxApi
            if (!wxApi.isWXAppInstalled) {
                ToastUtils.show(activity, "请先安装微信App")
            } else {
                val req = PayReq()
                req.appId = data.appid
                req.partnerId = data.mch_id
                req.prepayId = data.prepay_id
                // Fixed package value the WeChat pay request expects; the other fields come
                // straight from the order response.
                req.packageValue = "Sign=WXPay"
                req.nonceStr = data.nonce_str
                req.timeStamp = data.timestamp
                req.sign = data.appsign
                WxApiHolder.wxApi.sendReq(req)
            }
        }
        else if (payMethod == "alipay") {
            val aliString = result.data.ali_string
            val uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The code first checks whether some app handles the alipays scheme, so the task is
            // never started when nothing can open it.
            if (intent.resolveActivity(activity.packageManager) != null) {
                val task = PaymentTask(activity, aliString, 0)
                // The task runs on the io scheduler and its result is delivered on the main thread
                // to MenuItemClickListener; errors go to ErrorAction.showToast.
                Single.create(task)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(MenuItemClickListener(activity), ErrorAction.showToast)
            } else {
                ToastUtils.show(activity, "请先安装支付宝App")
            }
        }
        // The event is sent whatever the branch, even when neither app is installed. profile must
        // be set, since !! throws otherwise.
        val map = mutableMapOf<String, Any>()
        val id = AccountManager.profile!!.id
        map["user_id"] = "用户ID: $id"
        MobclickAgent.onEventObject(AppGlobals.context, "pay2_click", map)
    }
}
