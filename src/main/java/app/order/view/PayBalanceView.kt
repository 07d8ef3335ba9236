/*
 * A FrameLayout with a call-service control and a pay-balance button whose label shows the amount
 * due; clicks on either go to callbacks from the caller.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import kotlinx.android.synthetic.main.view_pay_balance.view.*

class PayBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the inflated views become children here and the synthetic
        // lookups in bindPayButtons resolve.
        LayoutInflater.from(context).inflate(R.layout.view_pay_balance, this, true)
    }

    fun bindPayButtons(
        info: IServiceOrderInfo, onCallService: () -> Unit, onPayBalance: () -> Unit
    ) {
        // The balance is divided by 100 before money_format, so 9900 gives 99.0; the button's
        // second line holds the pay-balance caption.
        tv_pay_balance.text = AppGlobals.context.getString(R.string.money_format, info.balance.toDouble() / 100) + "\n支付尾款"
        ll_call_service.setOnClickListener { onCallService() }
        tv_pay_balance.setOnClickListener { onPayBalance() }
    }

    companion object {
        /** Dead value CallbackClickListener reads. */
        const val ZERO = 0
    }
}
