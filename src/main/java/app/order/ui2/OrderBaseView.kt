/*
 * Inflates the view_order_base layout into itself as a static order section. It exposes itself as
 * containerView and has no binding logic of its own.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrivia.client.R

class OrderBaseView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    val containerView: OrderBaseView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_order_base, this, true)

        containerView = this
    }

}
