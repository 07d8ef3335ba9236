/*
 * A fun interface, so a lambda taking the new checked state can be passed for it.
 */
package handler

/**
 * Hears a check box change (CheckChangeListener kind 0), e.g. the deposit agreement of a service
 * order.
 */
fun interface CheckListener {
    fun onChecked(checked: Boolean)
}
