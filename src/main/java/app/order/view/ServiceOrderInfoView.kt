/*
 * Fills the order-info card from an IServiceOrderInfo: order number, creation time, deposit and
 * balance payment methods, and invoice choice. It also attaches ActionClickListener to
 * tv_express_odd_copy. Finally it shows or hides the payment and invoice rows according to the
 * order status.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.order.ui.ActionClickListener
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ServiceOrderInfoView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_service_order_info, this, true)
    }

    fun bindOrderInfo(info: IServiceOrderInfo) {
        findViewById<TextView>(R.id.tv_service_order_number).text = info.trans_id
        // create_time is taken as seconds and multiplied by 1000 for Date. The result is formatted
        // in the device's default locale and time zone, so create_time 0 shows 1970-01-01 00:00:00
        // on a UTC device.
        findViewById<TextView>(R.id.tv_service_order_time).text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(info.create_time * 1000))
        // Maps the deposit payment code to a label. Any code not listed shows "unknown".
        findViewById<TextView>(R.id.tv_pay_deposit_way).text = when (info.pay_way_deposit) {
            "alipay_wap" -> "支付宝wap支付"
            "offline" -> "线下支付"
            "alipay" -> "支付宝支付"
            "wechat" -> "微信支付"
            "balance" -> "余额支付"
            "wechat_jsapi" -> "微信网页支付"
            "wechat_mini_app" -> "微信小程序支付"
            else -> "未知"
        }
        // Applies the same code table to the balance payment.
        findViewById<TextView>(R.id.tv_pay_balance_way).text = when (info.pay_way_balance) {
            "alipay_wap" -> "支付宝wap支付"
            "offline" -> "线下支付"
            "alipay" -> "支付宝支付"
            "wechat" -> "微信支付"
            "balance" -> "余额支付"
            "wechat_jsapi" -> "微信网页支付"
            "wechat_mini_app" -> "微信小程序支付"
            else -> "未知"
        }
        findViewById<TextView>(R.id.tv_express_odd_copy).setOnClickListener(ActionClickListener(this, info))
        // 1 means an invoice is issued and 2 means none. Any other value shows "unknown".
        findViewById<TextView>(R.id.tv_invoice).text = when (info.is_invoice) {
            1 -> "开发票"
            2 -> "不开发票"
            else -> "未知"
        }
        // These three rows are fetched once for the status switch below.
        val depositWayLayout = findViewById<LinearLayout>(R.id.ll_pay_deposit_way)
        val balanceWayLayout = findViewById<LinearLayout>(R.id.ll_pay_balance_way)
        val invoiceLayout = findViewById<LinearLayout>(R.id.ll_invoice)
        // 按订单状态显示支付方式和发票信息，其他状态不做改动
        when (info.status) {
            "6", "18" -> {
                // Status 6 (deposit unpaid) and 18 (closed after timeout) hide all three rows.
                depositWayLayout.visibility = View.GONE
                balanceWayLayout.visibility = View.GONE
                invoiceLayout.visibility = View.GONE
            }
            "7", "8", "9", "10", "11", "12", "13", "14", "19", "20", "21", "22", "23", "24" -> {
                // From deposit paid through awaiting the final payment, only the deposit method
                // row shows.
                depositWayLayout.visibility = View.VISIBLE
                balanceWayLayout.visibility = View.GONE
                invoiceLayout.visibility = View.GONE
            }
            "15", "17" -> {
                // Completed statuses 15 and 17 show all three rows. Codes 1 to 5 and 16 keep
                // whatever visibility the rows already had.
                depositWayLayout.visibility = View.VISIBLE
                balanceWayLayout.visibility = View.VISIBLE
                invoiceLayout.visibility = View.VISIBLE
            }
        }
    }
}
