/*
 * Frame that inflates the base container layout into itself and hands itself out through
 * getContainerView, which BannerPageChangeListener uses to find the pointLayout dot row.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cyrivia.client.R

class BaseContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) :
    FrameLayout(context, null, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_base_container, this, true)
    }
    private val container = this
    /**
     * Returns this same view, so lookups search the inflated layout.
     */
    fun getContainerView(): View = container

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
