/*
 * Shows the contact, car model and repair shop of a service order, with a control for navigating
 * to that shop. bind fills the texts, binds navigation to the order, then sets the control's
 * visibility from the status.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.order.ui.ActionClickListener
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo

class OrderStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_status, this, true)
    }

    fun bind(info: IServiceOrderInfo) {
        findViewById<TextView>(R.id.tv_user_name).text = "${info.name}     ${info.mobile}"
        findViewById<TextView>(R.id.tv_car_model).text = info.user_car.modelName
        findViewById<TextView>(R.id.tv_repair_shop_name).text = info.business.name
        // The listener is bound even when the status hides the control.
        findViewById<TextView>(R.id.tv_navigation_repair_shop).setOnClickListener(ActionClickListener(this, info))

        // Only the listed statuses set visibility. Any other status, for example "1", leaves the
        // control as the layout or a previous bind left it, so a reused view can keep an older
        // state.
        when (info.status) {
            "6", "7", "8", "9", "10", "11", "12", "13", "20", "21", "22", "23", "24" -> findViewById<TextView>(R.id.tv_navigation_repair_shop).visibility =
                View.VISIBLE
            "14", "15", "17", "18", "19" -> findViewById<TextView>(R.id.tv_navigation_repair_shop).visibility = View.GONE
            else ->{}
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
