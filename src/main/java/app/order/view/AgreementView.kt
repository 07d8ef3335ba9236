/*
 * Wraps a checkbox whose label is built from two styled spans: a grey lead-in, then an orange
 * agreement title that opens the deposit agreement page in WebActivity when tapped. bindAgreement
 * builds the label and then forwards each checked-state change to the supplied callback. Until it
 * is called, the checkbox has no label text and no listener from this view.
 */
package app.order.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import account.TextStyleUtil
import app.system.AppSession
import app.util.SpanTextBuilder
import handler.CheckListener
import com.cyrivia.client.R
import com.cyrivia.client.web.WebActivity

class AgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_agreement, this, true)
    }

    fun bindAgreement(check: (checked: Boolean) -> Unit) {
        val builder = SpanTextBuilder(findViewById<CheckBox>(R.id.cb_agreement))
        builder.begin()
            .style(Typeface.NORMAL)
            .append("同意并接受")
            .color(Color.parseColor("#333333"))
        builder.begin()
            .style(Typeface.NORMAL)
            .append("《支付定金服务协议》")
            .color(Color.parseColor("#EE761C"))
            .clickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context.startActivity(
                        WebActivity.createIntent(
                            context,
                            AppSession.systemInfo?.depositAgreement ?: ""
                        )
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The super call applies the default link styling first; the next line then
                    // sets the colour to the same orange as the span.
                    super.updateDrawState(ds)
                    TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
                }
            })
            .build()
        // Registered after the label is built; the callback receives the new checked state on each
        // toggle.
        findViewById<CheckBox>(R.id.cb_agreement).setOnCheckedChangeListener(CheckChangeListener(CheckListener(check)))
    }
}
