/*
 * Passes a payment method chosen in a PaymentDialog to MyOrderActivity.payOrder for one order.
 * WeChat, AliPay and offline payment go straight through with a channel string. Balance payment
 * first checks the cached profile's balance and whether a payment password has been set. It then
 * replaces the dialog with a PasswordPopup, and a completed password in that popup triggers a
 * balance payment.
 */
package app.order.ui

import android.content.Intent
import app.handler.ActivityPushTask
import app.payment.PayMethod
import app.payment.PaymentCallback
import app.payment.PaymentDialog
import toast.ToastUtils
import app.wallet.PasswordPopup
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.MyOrderActivity
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.widget.PasswordInputView

class PaymentSelectListener(
    private val activity: MyOrderActivity,
    private val orderNo: String,
    private val amount: Int,
    private val popupHolder: PaymentDialog
) : PaymentCallback {
    override fun onMethodSelected(method: PayMethod) {
        when (method) {
            PayMethod.WeChat -> activity.payOrder(orderNo, "wechat")
            PayMethod.AliPay -> activity.payOrder(orderNo, "alipay")
            PayMethod.OfflinePay -> activity.payOrder(orderNo, "offline")
            // Balance payment needs a loaded profile; if AccountManager.profile is null, error
            // throws an IllegalStateException.
            PayMethod.BalancePay -> {
                val profile = AccountManager.profile ?: error("This shouldn't happen")
                // With a balance of 500 and an amount of 800, only a toast is shown and no payment
                // request is sent.
                if (profile.balance < amount) {
                    ToastUtils.show(activity, "余额不足")
                } else if (!profile.isSetWithdrawPwd) {
                    ToastUtils.show(activity, "请先设置支付密码")
                    activity.startActivity(Intent(activity, SettingPaymentCodeActivity::class.java))
                } else {
                    popupHolder.popupWindow?.dismiss()
                    // The new popup is stored in activity.balanceView and replaces any earlier
                    // reference there.
                    activity.balanceView = PasswordPopup(activity)
                    activity.balanceView!!.showPopup()
                    val passwordView = activity.balanceView!!.passwordView
                    // ActivityPushTask runs 500 ms after the popup is shown.
                    passwordView.postDelayed(
                        ActivityPushTask(passwordView, activity), 500
                    )
                    passwordView.setOnPasswordChangedListener(
                        BalancePasswordListener(passwordView, activity, orderNo)
                    )
                }
            }
        }
    }

    override fun onPaymentResult(success: Boolean) {
        // do nothing
    }

    /**
     * Sends a balance payment with the entered password each time the input view reports that the
     * password is complete.
     */
    class BalancePasswordListener(
        private val view: PasswordInputView,
        private val activity: MyOrderActivity,
        private val orderNo: String
    ) : PasswordInputView.PasswordCompleteListener {
        override fun onComplete() {
            val pwd = view.password.toString()
            activity.payOrder(orderNo, "balance", pwd)
        }
    }
}
