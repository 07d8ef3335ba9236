/*
 * Feeds a wheel picker from an integer list; getItem throws on out-of-range positions.
 */
package app.vehicle.ui

import com.contrarywind.adapter.WheelAdapter

class IntegerListAdapter(val values: List<Int>) : WheelAdapter {
    override fun getItemCount(): Int = values.size

    override fun getItem(position: Int): Any = values[position]
}
