/*
 * Payment options; each constant's value string equals its name.
 */
package app.payment

enum class PayMethod(val value: String) {
    WeChat("WeChat"), AliPay("AliPay"), OfflinePay("OfflinePay"), BalancePay("BalancePay")
}
