/*
 * Turns a payment method picked for a bill record into a BillRecordActivity.pay call with "wechat"
 * or "alipay", the same strings PlaceOrderCallback compares against. Other methods and payment
 * results are ignored.
 */
package app.recharge

import com.cyrivia.client.wallet.recharge.BillRecordActivity
import app.payment.PayMethod
import app.payment.PaymentCallback

class PayChannelListener(private val activity: BillRecordActivity, private val recordId: String) : PaymentCallback {
    override fun onMethodSelected(method: PayMethod) {
        when(method) {
            PayMethod.WeChat -> {
                BillRecordActivity.pay(activity, recordId, "wechat")
            }
            PayMethod.AliPay -> {
                BillRecordActivity.pay(activity, recordId, "alipay")
            }
            else -> {}
        }
    }

    override fun onPaymentResult(success: Boolean) {}
}
