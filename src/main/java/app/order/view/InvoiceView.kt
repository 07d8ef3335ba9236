/*
 * Frame that inflates the invoice layout and lets the owner attach a click handler to its invoice
 * text.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyrivia.client.R

/**
 * 发票view
 */
class InvoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_invoices, this, true)
    }

    fun setInvoiceClickListener(click: View.OnClickListener) {
        // Only the tv_invoice text gets the handler; a second call replaces the first.
        findViewById<TextView>(R.id.tv_invoice).setOnClickListener(click)
    }
}
