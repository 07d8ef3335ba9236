/*
 * Clickable text span that opens WebActivity with AppSession.systemInfo's subAccount value, or
 * with an empty string when either is null. The span's text is drawn in a fixed colour set through
 * TextStyleUtil.
 */
package app.order.ui2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import account.TextStyleUtil
import app.system.AppSession
import com.cyrivia.client.web.WebActivity

class WebLinkSpan(private val card: SubAccountCard) : ClickableSpan() {

    override fun onClick(view: View) {
        card.context.startActivity(WebActivity.createIntent(card.context, AppSession.systemInfo?.subAccount?: ""))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
    }

}
