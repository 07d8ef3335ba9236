/*
 * Custom FrameLayout that inflates the sub-account card layout into itself during construction and
 * passes its XML attributes through to FrameLayout.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cyrivia.client.R

class SubAccountCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = DEFAULT_STYLE
) : FrameLayout(context, attrs, defStyle) {

    private val container: SubAccountCard

    companion object {
        const val DEFAULT_STYLE = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.sub_account_card_view, this, true)
        container = this
    }

    fun getContainerView(): View {
        return container
    }
}
