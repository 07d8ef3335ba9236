/*
 * A single-method callback; the hour arrives as 9 to 18.
 */
package com.cyrivia.client.groupbuy

/** Told by [SelectTimeDialog] which hour the user picked. */
interface OrderClickListener {
    fun onSelectedTime(hour: Int)
}
