/*
 * Declares the single callback GroupBuyDialog holds to report the confirmed quantity.
 */
package app.listener2

/**
 * Told by [GroupBuyDialog] when the user confirms the quantity to buy.
 */
interface QuantityConfirmCallback {
    fun onQuantityConfirmed(quantity: Int)
}
