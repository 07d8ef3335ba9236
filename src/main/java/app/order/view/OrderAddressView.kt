/*
 * Shows the contact, car model and address of a service order, choosing the data source by status.
 * For status "6" it reads the separate user address record and shows the edit-address control. For
 * every other status it reads the order's own name, mobile and address fields and hides that
 * control. The car model line comes from the same field in both cases.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo

class OrderAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, null, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_address, this, true)
    }

    fun bindAddress(info: IServiceOrderInfo) {
        if (info.status == "6"){
            val address = info.user_address_info
            // Name and mobile are separated by five spaces, the same spacing the other branch
            // uses.
            findViewById<TextView>(R.id.tv_car_number).text = "${address.username}     ${address.mobile}"
            findViewById<TextView>(R.id.tv_car_model).text = info.user_car.modelName.toString()
            // Six address parts are concatenated with no separators, from province down to detail.
            findViewById<TextView>(R.id.tv_address).text =
                "${address.province}${address.city}${address.area}${address.snippet}${address.title}${address.detail}"
            findViewById<TextView>(R.id.edit_address).visibility = VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_car_number).text = "${info.name}     ${info.mobile}"
            findViewById<TextView>(R.id.tv_car_model).text = info.user_car.modelName.toString()
            findViewById<TextView>(R.id.tv_address).text = info.address.toString()
            findViewById<TextView>(R.id.edit_address).visibility = View.GONE
        }
    }
}
