/*
 * Single-method listener that PopupDialog calls from its window's dismiss listener.
 */
package app.recharge

/**
 * Told when the offline-payment popup closes.
 */
interface PopupDismissCallback {
    fun onDismiss()
}
