/*
 * Inflates the call-merchants layout and, once bindOrder supplies an order, attaches a click
 * handler to its ll_call_merchants row. The handler is given the order together with this view.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.order.ui.ActionClickListener
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IOrderInfo

class OrderCallMerchantView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    val containerView: OrderCallMerchantView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Must be called with each order to make the row clickable; each call replaces the earlier
     * listener with one built for the new order.
     */
    fun bindOrder(data: IOrderInfo) {
        containerView.findViewById<LinearLayout>(R.id.ll_call_merchants).setOnClickListener(ActionClickListener(data, this))

    }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_order_call_merchants, this, true)

        containerView = this
    }

}
