/*
 * Shows a one-line status for an order. After the layout is inflated into this view,
 * setOrderStatus picks a message for tv_order_status from the order's type and status codes, and
 * bindOrder simply forwards to it. Both codes are compared as strings. The unpaid message also
 * depends on pay_way.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IOrderInfo

class OrderStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, null, defStyle) {

    /**
     * Holds this view, so container.findViewById and the bare findViewById calls below search the
     * same view tree.
     */
    private val container: OrderStatusView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.order_status_view, this, true)
        container = this
    }

    fun getContainerView(): View {
        return container
    }

    /**
     * Shows the status of the order; the same as setOrderStatus.
     */
    fun bindOrder(data: IOrderInfo) {
        setOrderStatus(data)
    }

    fun setOrderStatus(data: IOrderInfo) {
        // Only types "1", "2" and "3" are handled. Any other type, or a status that a branch does
        // not list, leaves the text unchanged.
        when (data.type) {
            "1" -> {
                // For status "0", pay_way equal to "offline" selects the offline-transfer wording.
                // Any other value, including different letter case, selects the buyer-payment
                // wording.
                when (data.status) {
                    "0" -> container.findViewById<TextView>(R.id.tv_order_status).text =
                        if (data.pay_way == "offline") "等待线下转账付款" else "等待买家付款"
                    "1" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "等待商家发货"
                    "2" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "您的订单已取消"
                    "3" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "商家已发货，正在运输中"
                    "9" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "拼团中"
                    "8" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "交易成功，订单已完成"
                }
            }
            "2" -> {
                // Uses the same messages as type "1" and adds status "5", a delivered-to-store
                // message. For example, type "2" with status "5" sets that text, while type "1"
                // with status "5" changes nothing.
                when (data.status) {
                    "0" -> container.findViewById<TextView>(R.id.tv_order_status).text =
                        if (data.pay_way == "offline") "等待线下转账付款" else "等待买家付款"
                    "1" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "等待商家发货"
                    "2" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "您的订单已取消"
                    "3" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "商家已发货，正在运输中"
                    "9" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "拼团中"
                    "8" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "交易成功，订单已完成"
                    "5" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "商品已配送到店，请到店安装"
                }
            }
            "3" -> {
                // Type "3" has no case for status "3" or "5". It also maps status "1" to a paid
                // message instead of the awaiting-shipment one.
                when (data.status) {
                    "0" -> container.findViewById<TextView>(R.id.tv_order_status).text =
                        if (data.pay_way == "offline") "等待线下转账付款" else "等待买家付款"
                    "1" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "买家已支付"
                    "2" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "您的订单已取消"
                    "8" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "交易成功，订单已完成"
                    "9" -> findViewById<TextView>(R.id.tv_order_status).text =
                        "拼团中"
                }
            }
        }
    }

}
