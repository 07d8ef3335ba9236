/*
 * Custom FrameLayout that inflates the order card body layout into itself during construction, so
 * its child views can be looked up as soon as the view exists.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cyrivia.client.R

class OrderCardBody @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : FrameLayout(context, null, defStyle) {

    private val container: OrderCardBody

    companion object {
        const val DEFAULT_STYLE = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.order_card_body, this, true)
        // container is this, so getContainerView returns the layout view itself.
        container = this
    }

    fun getContainerView(): View {
        return container
    }
}
