package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import scope.autoDispose

class ActionButtonsView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_order_actions, this, true)
	}

	fun bindActions(onCallService: () -> Unit, onConfirm: () -> Unit) {
		findViewById<LinearLayout>(R.id.ll_call_service).setOnClickListener { onCallService() }
		findViewById<RoundedTextView>(R.id.tv_confirm_order).setOnClickListener { onConfirm() }
		OrderPayment.loadPayment.k(sd.a_2.b).h(yc.b_2.a()).autoDispose(this)
			.i({
				if (it.data?.order_status == 210) {
					findViewById<RoundedTextView>(R.id.tv_confirm_order).text = "立即支付"
				} else {
					findViewById<RoundedTextView>(R.id.tv_confirm_order).text = "确认完工"
				}
			}, ed.a_2.d, ed.a_2.b)
	}
}
