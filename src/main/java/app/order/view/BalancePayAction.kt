/*
 * Runs balance payment for a service order as a no-argument function, usable anywhere a () -> Unit
 * callback is expected. Payment only starts once the user has a withdrawal password; otherwise the
 * user is sent to set one.
 */
package app.order.view

import android.content.Intent
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import toast.ToastUtils

class BalancePayAction(
    private val activity: ServiceOrderDetailsActivity, private val info: IServiceOrderInfo
) : () -> Unit {

    override fun invoke() {
        val accountManager = AccountManager
        // A missing profile throws IllegalStateException instead of falling through to the
        // password-setup branch.
        val user: AccountProfile = accountManager.profile ?: throw IllegalStateException("This shouldn't happen")
        if (user.isSetWithdrawPwd) {
            // After startPay, OrderPayment is given the balance pay type and this order's
            // trans_id.
            activity.startPay(info, "2", info.balance, false)
            OrderPayment.setPayType(OrderPayment.PayType.ServiceOrderBalancePay)
            OrderPayment.setTransId(info.trans_id)
        } else {
            ToastUtils.show(activity, "请先设置支付密码")
            activity.startActivity(Intent(activity, SettingPaymentCodeActivity::class.java))
        }
    }
}
