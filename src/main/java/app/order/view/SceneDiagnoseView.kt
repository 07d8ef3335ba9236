/*
 * Shows an order's on-site diagnosis text in a single text view, inflated from its layout when the
 * view is created.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo

class SceneDiagnoseView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	init {
		LayoutInflater.from(context).inflate(R.layout.layout_order_scene_diagnose, this, true)
	}

	fun bindInfo(info: IServiceOrderInfo) {
		// Each call overwrites the previous text with the order's on_site_diagnosis value.
		findViewById<TextView>(R.id.tv_scene_diagnose).text = info.on_site_diagnosis
	}
}
