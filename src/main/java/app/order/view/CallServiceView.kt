/*
 * Frame for the customer-service contact row; the owner supplies the tap action through
 * setCallClickListener.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyrivia.client.R

/**
 * 联系客服
 */
class CallServiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_call_service, this, true)
    }

    fun setCallClickListener(call: () -> Unit) {
        // Setting it again replaces the earlier listener; tapping the row does nothing until this
        // is called.
        findViewById<LinearLayout>(R.id.ll_call_service).setOnClickListener {
            call.invoke()
        }
    }
}
