/*
 * Shared payment-result channel; PayResponseProcessor posts true for success and false otherwise.
 */
package app.payment

import app.event.ObserverList

object PaymentEvents {

    /**
     * 支付结果的通知
     */
    val paymentResult = ObserverList<Boolean>()
}
