/*
 * Form screen for VAT invoice details, opened either to create (usage 1) or to edit (usage 2) with
 * an InvoiceInfo extra that pre-fills the fields; clicks on the toolbar navigation, the
 * acknowledgement text and the submit button all go to one listener class, told apart by the codes
 * 0, 1 and 2.
 */
package com.cyrivia.client.invoice

import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.invoice.InvoiceEditClickListener as MaintenanceRemindCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

class VATInvoiceEditActivity : BaseActivity() {
    @JvmField var usage = 1 //1 新建 2 修改
    var invoiceInfo: InvoiceInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_vat)
        setStatusBarColor(Color.parseColor("#ffffff"))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(MaintenanceRemindCallback(this, 0))
        // A missing "usage" extra falls back to 1, creating a new invoice.
        usage = intent.getIntExtra("usage", 1)
        val info: InvoiceInfo? = intent.getParcelableExtra("invoice")
        // Editing needs existing data to show, so a missing "invoice" extra fails at once instead
        // of leaving empty fields.
        if (usage == 2 && info == null) {
            throw IllegalArgumentException("InvoiceInfo can't be null when editing")
        }
        if (usage == 2) {
            invoiceInfo = info
            // The email field is not shown on this form.
            findViewById<EditText>(R.id.invoice_org_name).setText(invoiceInfo?.name)
            findViewById<EditText>(R.id.invoice_code).setText(invoiceInfo?.code)
            findViewById<EditText>(R.id.invoice_address).setText(invoiceInfo?.address)
            findViewById<EditText>(R.id.invoice_mobile).setText(invoiceInfo?.mobile)
            findViewById<EditText>(R.id.invoice_bank).setText(invoiceInfo?.bank)
            findViewById<EditText>(R.id.invoice_bank_code).setText(invoiceInfo?.bankCode)
        }
        findViewById<TextView>(R.id.invoice_acknowledgement).setOnClickListener(MaintenanceRemindCallback(this, 1))
        findViewById<RoundedTextView>(R.id.invoice_submit).setOnClickListener(MaintenanceRemindCallback(this, 2))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
