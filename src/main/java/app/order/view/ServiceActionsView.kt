/*
 * Inflates the service-action bar. Once setActionListeners is called, clicks on the call-service
 * row and the go-main button are forwarded to the given callbacks.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R

class ServiceActionsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_service_actions, this, true)
    }
    /**
     * Until this is called, the view sets no click listeners. Calling it again replaces both.
     */
    fun setActionListeners(onCallService: () -> Unit, onGoMain: () -> Unit) {
        findViewById<LinearLayout>(R.id.ll_call_service).setOnClickListener { onCallService() }
        findViewById<RoundedTextView>(R.id.tv_go_main).setOnClickListener { onGoMain() }
    }

    companion object {
        /** Dead value CallbackClickListener reads. */
        const val defaultValue = 0
    }
}
