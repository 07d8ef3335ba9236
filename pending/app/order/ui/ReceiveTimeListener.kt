package app.order.ui

import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderConfirmActivity

class ReceiveTimeListener(val activity: OrderConfirmActivity) :
    ReceiveTimeSelectListener {

    override fun onReceiveTimeSelected(parentTime: String, receiveTime: String, type: Int) {

        activity.defaultFlag = if (type == 0) "" else ""
        val flag = if (type == 0) "" else ""

        activity.findViewById<TextView>(R.id.tv_receive_time).text =
            "$receiveTime $flag"
        activity.receiveName = parentTime
    }
}
