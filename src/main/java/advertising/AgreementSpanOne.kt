/*
 * Clickable span that opens web page id=1 in WebActivity, using the popup's activity, and draws
 * its text through TextStyleUtil.
 */
package advertising

import account.TextStyleUtil
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cyrivia.client.web.WebActivity

class AgreementSpanOne(private val popup: PopupHelper) : ClickableSpan() {
  override fun onClick(widget: View) {
    val activity = popup.activity
    // The base URL comes from the app.base.url system property, or a built-in default when it is
    // unset.
    activity.startActivity(WebActivity.createIntent(activity, "${System.getProperty("app.base.url") ?: "http://h5.app.example"}/singlePage/index.html?id=1&share=false&cart=false"))
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
  }
}
