/*
 * Bottom bar of order actions; bindAppraiseActions sets the appraise button label from the order
 * status and wires two callbacks. The label changes only for status "1" and "17". Any other status
 * keeps whatever text the layout or an earlier bind set. Both click listeners are attached
 * whatever the status.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo

class OrderBottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) :
    FrameLayout(context, null, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_bottom_action, this, true)
    }

    /**
     * 确认完工评价
     */
    fun bindAppraiseActions(
        info: IServiceOrderInfo,
        onConfirm: () -> Unit,
        onAppraise: () -> Unit,
    ) {
        when (info.status) {
            "1" -> {
                findViewById<RoundedTextView>(R.id.tv_appraise).text = "确认并评价"
            }
            "17" -> {
                findViewById<RoundedTextView>(R.id.tv_appraise).text = "去评价"
            }
            else -> {}
        }
        // Taps on the ll_call_service row run onConfirm; rebinding replaces both listeners.
        findViewById<LinearLayout>(R.id.ll_call_service).setOnClickListener {
            onConfirm.invoke()
        }
        findViewById<RoundedTextView>(R.id.tv_appraise).setOnClickListener {
            onAppraise.invoke()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
