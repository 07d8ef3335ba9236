/*
 * Screen showing one VAT invoice and its review state, started through createIntent with a status
 * code and an InvoiceInfo. onCreate tints the header and sets the status text and icon by status,
 * fills the detail fields, and wires toolbar, edit and delete clicks to InvoiceStatusClickListener
 * with codes 0, 1 and 2.
 */
package com.cyrivia.client.invoice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.invoice.InvoiceStatusClickListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

class VATInvoiceStatusActivity : BaseActivity() {
    /**
     * Holds one of InvoiceStatus's STATUS_ codes, read from the intent.
     */
    var status = 0
    @JvmField var invoiceInfo: InvoiceInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_status)
        setStatusBarColor(Color.WHITE)
        // This listener is set on the toolbar view itself, not as its navigation listener.
        findViewById<Toolbar>(R.id.toolbar).setOnClickListener(InvoiceStatusClickListener(this, 0))
        // A missing "status" extra reads as 0, which is STATUS_ONGOING.
        status = intent.getIntExtra("status", 0)
        // The invoice extra is required; without it, !! throws and the screen cannot open.
        val info: InvoiceInfo = intent.getParcelableExtra("invoice")!!
        invoiceInfo = info
        // A status outside 0 to 2 matches no branch and leaves the layout's own header, text and
        // icon.
        when (status) {
            InvoiceStatus.STATUS_ONGOING -> {
                findViewById<FrameLayout>(R.id.invoice_status_container).setBackgroundColor(Color.parseColor("#EE761C"))
                findViewById<TextView>(R.id.invoice_status).run {
                    setText("已提交，等待审核")
                    setCompoundDrawables(ContextCompat.getDrawable(this@VATInvoiceStatusActivity, R.drawable.ic_inv_status_ongoing), null, null, null)
                }
            }
            InvoiceStatus.STATUS_SUCCESS -> {
                // Success uses the same header colour as ongoing; only the text and icon differ.
                findViewById<FrameLayout>(R.id.invoice_status_container).setBackgroundColor(Color.parseColor("#EE761C"))
                findViewById<TextView>(R.id.invoice_status).run {
                    setText("已通过审核")
                    setCompoundDrawables(ContextCompat.getDrawable(this@VATInvoiceStatusActivity, R.drawable.ic_inv_status_success), null, null, null)
                }
            }
            InvoiceStatus.STATUS_FAIL -> {
                findViewById<FrameLayout>(R.id.invoice_status_container).setBackgroundColor(Color.parseColor("#C02225"))
                findViewById<TextView>(R.id.invoice_status).run {
                    setText("审核未通过")
                    setCompoundDrawables(ContextCompat.getDrawable(this@VATInvoiceStatusActivity, R.drawable.ic_inv_status_fail), null, null, null)
                }
                // The failure tip is shown only for a failed review.
                findViewById<RoundedTextView>(R.id.invoice_fail_tip).visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.invoice_org_name).setText(info.name)
        findViewById<TextView>(R.id.invoice_code).setText(info.code)
        findViewById<TextView>(R.id.invoice_address).setText(info.address)
        findViewById<TextView>(R.id.invoice_mobile).setText(info.mobile)
        findViewById<TextView>(R.id.invoice_bank).setText(info.bank)
        findViewById<TextView>(R.id.invoice_bank_code).setText(info.bankCode)
        findViewById<TextView>(R.id.invoice_edit).setOnClickListener(InvoiceStatusClickListener(this, 1))
        findViewById<RoundedTextView>(R.id.invoice_delete).setOnClickListener(InvoiceStatusClickListener(this, 2))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Puts the extras under the same "status" and "invoice" keys that onCreate reads, so
         * callers need not know the key names.
         */
        fun createIntent(context: Context, status: Int, invoiceInfo: InvoiceInfo): Intent {
            val intent = Intent(context, VATInvoiceStatusActivity::class.java)
            intent.putExtra("status", status)
            intent.putExtra("invoice", invoiceInfo)
            return intent
        }
    }
}
