/*
 * Inflates view_order_person_address into this FrameLayout, so the views of the receiver card
 * become its children.
 */
package orderview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrivia.client.R

/**
 * The receiver card of a delivered goods order: name, mobile and address
 * (tv_person_user_name, tv_person_address).
 */
class OrderAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val containerView: OrderAddressView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_person_address, this, true)
        // containerView refers back to this view, giving callers a typed handle to the container
        // that holds the inflated views.
        containerView = this
    }
}
