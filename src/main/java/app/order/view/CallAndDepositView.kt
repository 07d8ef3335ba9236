/*
 * A FrameLayout that inflates the call-service and pay-deposit layout into itself and forwards
 * clicks on those two controls to callbacks from the caller.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrivia.client.R
import kotlinx.android.synthetic.main.view_pay_deposit.view.*

class CallAndDepositView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the inflated views become children here and the synthetic
        // ll_call_service and tv_pay_deposit lookups resolve.
        LayoutInflater.from(context).inflate(R.layout.view_pay_deposit, this, true)
    }

    // Nothing is wired until this runs, and calling it again replaces both listeners.
    fun bindCallAndDepositClicks(
        onCallService: () -> Unit, onPayDeposit: () -> Unit
    ) {
        ll_call_service.setOnClickListener { onCallService() }
        tv_pay_deposit.setOnClickListener { onPayDeposit() }
    }

    companion object {
        /** Dead value CallbackClickListener reads. */
        const val ZERO = 0
    }
}
