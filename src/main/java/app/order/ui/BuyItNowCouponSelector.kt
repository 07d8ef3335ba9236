/*
 * When a coupon is picked, its name is shown in the discount field in orange. Its id is stored as
 * a string in the activity's redBagId, and the activity then reloads the pre-order so the totals
 * reflect the coupon.
 */
package app.order.ui

import android.graphics.Color
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.coupon.CanUseRedBag
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity

class BuyItNowCouponSelector(private val activity: BuyItNowOrderConfirmActivity) : RedBagSelectListener {
    override fun onRedBagSelected(redBag: CanUseRedBag) {
        activity.findViewById<TextView>(R.id.tv_discounts_fee).text = redBag.name
        activity.findViewById<TextView>(R.id.tv_discounts_fee).setTextColor(Color.parseColor("#EE761C"))
        activity.redBagId = redBag.id.toString()
        activity.loadPreOrder()
    }
}
