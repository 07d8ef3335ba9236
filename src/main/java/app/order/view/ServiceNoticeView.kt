/*
 * Inflates the notice layout and shows the service_notice text of the order's tender in
 * tv_service_explain.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo

class ServiceNoticeView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_service_notice, this, true)
    }
    /**
     * Each call replaces the shown notice with the text from the given order.
     */
    fun bindServiceNotice(info: IServiceOrderInfo) {
        findViewById<TextView>(R.id.tv_service_explain).text = info.tender.service_notice
    }
}
