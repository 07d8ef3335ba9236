/*
 * Applies a chosen receive time. Period 0 maps to "am" and any other value to "pm". The label
 * shows the receive time plus a matching morning or afternoon word, and parentTime is stored on
 * the activity.
 */
package app.order.ui

import com.cyrivia.client.order.BuyItNowOrderConfirmActivity

class BuyItNowTimeSelector(val activity: BuyItNowOrderConfirmActivity) : ReceiveTimeSelectListener {
    override fun onReceiveTimeSelected(parentTime: String, receiveTime: String, period: Int) {
        activity.timePeriod = if (period == 0) "am" else "pm"
        val periodStr = if (period == 0) "上午" else "下午"
        activity.binding.tvReceiveTime.text = "$receiveTime $periodStr"
        activity.parentTime=parentTime
    }
}
