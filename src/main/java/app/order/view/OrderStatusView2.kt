/*
 * Inflates the order-status layout and turns an order's string status code into a Chinese label.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo

class OrderStatusView2(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_order_status, this, true)
    }

    fun bindOrderStatus(info: IServiceOrderInfo) {
        // Codes are matched as strings. 10 and 20 both show "on the way", seven codes share "in
        // service" and three share "completed". Unlisted codes such as 2 to 5 or 16 show
        // "unknown".
        findViewById<TextView>(R.id.tv_order_status).text = when (info.status) {
            "1" -> "已出解决方案"
            "6" -> "待付定金"
            "7" -> "定金已支付"
            "8" -> "配件待拣货"
            "9" -> "配件拣货中"
            "10", "20" -> "在途中"
            "11", "12", "13" , "21", "22", "23", "24"  -> "服务中"
            "14", "15", "17" -> "已完成"
            "18" -> "超时，服务单已关闭"
            "19" -> "待付尾款"
            else -> "未知"
        }
    }

    /**
     * containerView is simply this view itself.
     */
    val containerView: View = this
}
