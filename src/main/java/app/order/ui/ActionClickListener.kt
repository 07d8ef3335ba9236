package app.order.ui

/**
 * The order screens' click listener goes by this name in its callers; the constructor used
 * fixes the action.
 */
typealias ActionClickListener = ServiceOrderAddressCallback
