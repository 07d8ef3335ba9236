package com.cyrivia.client.order.serviceOrder

/**
 * The label of a service-order status code, as the details status bar
 * (app.order.view.OrderStatusView2) shows it.
 */
fun serviceOrderStatusText(status: String): String = when (status) {
    "1" -> "已出解决方案"
    "6" -> "待付定金"
    "7" -> "定金已支付"
    "8" -> "配件待拣货"
    "9" -> "配件拣货中"
    "10", "20" -> "在途中"
    "11", "12", "13", "21", "22", "23", "24" -> "服务中"
    "14", "15", "17" -> "已完成"
    "18" -> "超时，服务单已关闭"
    "19" -> "待付尾款"
    else -> "未知"
}
