package app.payment

/**
 * 支付选择回调类
 */
interface PaymentCallback {
    /**
     * 选择
     */
    fun onMethodSelected(payMethod: PayMethod)

    /**
     * 支付结果回调
     */
    fun onPaymentResult(isSuccess: Boolean)
}
