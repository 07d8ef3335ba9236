/*
 * Callback that receives the usable red bag the user picked.
 */
package app.order.ui

import com.cyrivia.client.coupon.CanUseRedBag

interface RedBagSelectListener {
    fun onRedBagSelected(canUseRedBag: CanUseRedBag)
}
