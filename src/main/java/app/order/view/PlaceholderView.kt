/*
 * Fills the order screen's placeholder slot by inflating its layout into this frame; it has no
 * data to bind and no other behaviour.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrivia.client.R

class PlaceholderView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	init {
		LayoutInflater.from(context).inflate(R.layout.layout_order_placeholder, this, true)
	}
}
