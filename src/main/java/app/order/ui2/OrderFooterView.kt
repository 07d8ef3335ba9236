/*
 * Inflates the view_order_footer layout into itself and exposes itself as containerView; it has no
 * binding logic.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrivia.client.R

class OrderFooterView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    val containerView: OrderFooterView

    init {

        LayoutInflater.from(context).inflate(R.layout.view_order_footer, this, true)

        containerView = this
    }

}
