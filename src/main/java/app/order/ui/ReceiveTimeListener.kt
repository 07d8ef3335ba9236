/*
 * Writes a chosen receive time into OrderConfirmActivity. Type 0 sets receiveMobile to "am" with a
 * morning suffix, and any other type gives "pm" with an afternoon suffix. parentTime goes into
 * receiveName.
 */
package app.order.ui

import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderConfirmActivity

class ReceiveTimeListener(val activity: OrderConfirmActivity) :
    ReceiveTimeSelectListener {

    override fun onReceiveTimeSelected(parentTime: String, receiveTime: String, type: Int) {

        activity.receiveMobile = if (type == 0) "am" else "pm"
        val flag = if (type == 0) "上午" else "下午"

        activity.findViewById<TextView>(R.id.tv_receive_time).text =
            "$receiveTime $flag"
        activity.receiveName = parentTime
    }
}
