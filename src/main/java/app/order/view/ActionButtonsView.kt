/*
 * Shows the order action bar. It inflates the buttons layout and wires the call-service and
 * confirm clicks to the given lambdas. It also relabels the confirm button from the payment state
 * that OrderPayment.loadPayment emits.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import mivara.bindToLifecycle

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
		// The payment stream is subscribed on the IO scheduler and observed on the main thread,
		// because the label change touches views; each call to bindActions adds another
		// subscription.
		OrderPayment.loadPayment.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).bindToLifecycle(this)
			.subscribe({
				// Status 210 selects the pay-now label; any other status, or missing data, selects
				// the confirm-completion label.
				if (it.data?.order_status == 210) {
					findViewById<RoundedTextView>(R.id.tv_confirm_order).text = "立即支付"
				} else {
					findViewById<RoundedTextView>(R.id.tv_confirm_order).text = "确认完工"
				}
			}, functions.RxFunctions.ON_ERROR_MISSING, functions.RxFunctions.EMPTY_ACTION)
	}

	companion object {
		/** Dead value the payment-state consumer reads. */
		const val DEFAULT_VALUE = 0
	}
}
