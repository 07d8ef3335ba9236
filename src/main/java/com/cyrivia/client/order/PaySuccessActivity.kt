/*
 * Shows a finished payment's amount and method, and lets the user leave or view what was paid. The
 * PayResult comes from the "payResult" extra and falls back to an empty PayResult when the extra
 * is absent. The detail button's kind is chosen from that result and from OrderPayment.payType,
 * which the pay screens set earlier. Each button has its own listener, told apart by the integer
 * it is built with.
 */
package com.cyrivia.client.order

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.order.ui.PaySuccessClickListener
import app.order.ui.PaySuccessNavigationClickListener
import app.util.formatMoney
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.PayResult

/**
 * Shown after a payment went through (extra "payResult", a PayResult): the amount and the pay
 * way, then back, home, or the paid order / bill / service order.
 */
class PaySuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)
        val payResult = intent.getParcelableExtra<PayResult>("payResult") ?: PayResult()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(PaySuccessClickListener(this, 0))
        findViewById<TextView>(R.id.tv_go_home).setOnClickListener(PaySuccessClickListener(this, 1))
        findViewById<TextView>(R.id.tv_total_price).text = formatMoney(payResult.total_price)
        // Known pay_way codes get a label; any other value is shown as received.
        findViewById<TextView>(R.id.tv_pay_way).text = when (payResult.pay_way) {
            "alipay" -> "支付宝支付"
            "wechat" -> "微信支付"
            "offline" -> "线下支付"
            "balance" -> "余额支付"
            else -> payResult.pay_way
        }
        // What was paid: a bill when the result names one, else the order kind being paid.
        val kind = when {
            // bill_id takes precedence over payType: a non-blank bill_id gives kind 1 whatever
            // payType is. A blank bill_id with payType OrderPay gives 0, and a service-order pay
            // type gives 2.
            payResult.bill_id.isNotBlank() -> 1
            OrderPayment.payType == OrderPayment.PayType.OrderPay -> 0
            else -> 2
        }
        findViewById<TextView>(R.id.tv_view_detail).apply {
            text = when (kind) {
                0 -> "查看订单"
                1 -> "查看账单"
                else -> "查看服务订单"
            }
            setOnClickListener(PaySuccessNavigationClickListener(this@PaySuccessActivity, payResult, kind))
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
