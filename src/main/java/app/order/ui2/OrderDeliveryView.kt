/*
 * Inflates the view_oder_delivery layout into itself as a static delivery section. It exposes
 * itself as containerView and has no binding logic of its own.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrivia.client.R

class OrderDeliveryView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    val containerView: OrderDeliveryView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_oder_delivery, this, true)

        containerView = this
    }

}
