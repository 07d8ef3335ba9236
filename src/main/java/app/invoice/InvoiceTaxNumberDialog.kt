/*
 * Shows a fixed help dialog that explains the tax number field, with a title, a long body text and
 * a single button. It is cancelable by back press or by touching outside.
 */
package app.invoice

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.address.AddressClickListener
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R

class InvoiceTaxNumberDialog(context: Context) : Dialog(context) {
    /**
     * This is read at construction, where a Dialog already has its window. Its findViewById
     * lookups only succeed after setContentView runs in onCreate.
     */
    val decorView: View = window!!.decorView

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427463)
        window?.also {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            // Assigning the attributes back through the setter makes the window apply the new
            // full-width, wrap-height layout. Changing the fields alone would not notify it.
            it.attributes = it.attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        decorView.findViewById<TextView>(R.id.title).text = "发票税号说明"
        decorView.findViewById<TextView>(R.id.content).text =
            "纳税人识别号，通常简称为“税号”就是税务登记证上的号，每个企业的识别号都是唯一的，相当于税务局颁发给企业的“身份证”号。\n统一社会信用代码,是一组长度为18位的用于法人和其他组织身份识别的代码。统一社会信用代码由国家标准委发布。2015年10月1日起，国家启动将企业依次申请的工商营业执照、组织机构代码证和税务登记单位证三证合为一证， 并将三证号码合并为统一社会信用代码。目前大部分企业均已完成合并，另有少部分企业其纳税人识别号仍然有效。"
        decorView.findViewById<RoundedTextView>(R.id.btn).text = "我知道了"
        // The click is handled by an AddressClickListener built with this dialog, the same type
        // used for address views.
        decorView.findViewById<RoundedTextView>(R.id.btn).setOnClickListener(AddressClickListener(this))
    }
}
