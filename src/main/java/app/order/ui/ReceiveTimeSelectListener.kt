/*
 * Reports a chosen receive time: the date, the shown time text, and a half-day type, where
 * ReceiveTimeListener treats 0 as morning.
 */
package app.order.ui

interface ReceiveTimeSelectListener {
    fun onReceiveTimeSelected(parentTime: String, receiveTime: String, type: Int)
}
