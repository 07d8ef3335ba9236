/*
 * Serves a fixed list of integers to a wheel picker, indexed by position.
 */
package app.vehicle.ui

import n6.WheelAdapter

class IntegerListPickerAdapter(private val values: List<Int>) : WheelAdapter {
    override fun getItemCount(): Int = values.size

    override fun getItem(position: Int): Any = values[position]
}
