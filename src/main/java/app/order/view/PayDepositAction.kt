/*
 * Runs when the deposit is to be paid. The agreement must be ticked and a payment password set,
 * otherwise a toast names what is missing.
 */
package app.order.view

import android.content.Intent
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import toast.ToastUtils

class PayDepositAction(private val activity: ServiceOrderDetailsActivity, private val info: IServiceOrderInfo) : () -> Unit {
    override fun invoke() {
        if (activity.isAgreementChecked) {
            // Throws IllegalStateException instead of paying when AccountManager has no profile.
            val profile = AccountManager.profile ?: throw IllegalStateException("This shouldn't happen")
            if (profile.isSetWithdrawPwd) {
                activity.payOrder(info, "1", info.deposit, true)
                // The pay type and transaction id are stored in OrderPayment only after payOrder
                // has been started.
                OrderPayment.setPayType(OrderPayment.PayType.ServiceOrderDepositPay)
                OrderPayment.setTransId(info.trans_id)
            } else {
                ToastUtils.show(activity, "请先设置支付密码")
                // After the toast, opens the payment-password settings screen so the user can set
                // one.
                activity.startActivity(Intent(activity, SettingPaymentCodeActivity::class.java))
            }
        } else {
            ToastUtils.show(activity, "请先同意并接受《支付定金服务协议》")
        }
    }
}
