/*
 * A horizontal row, inflated from a fixed layout, that displays one RedBag. setRedBag stores the
 * bag as the view tag, fills in the condition text from describeCondition, and sets the enabled
 * and selected flags plus a status label. There are three states: not receivable disables every
 * part, receivable and already held marks the parts selected, and otherwise they are enabled and
 * unselected.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.describeCondition
import com.cyrivia.client.R
import com.cyrivia.client.redbag.RedBag

class RedBagView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultAttr: Int = 0
) : LinearLayout(context, attributeSet, defaultAttr) {

    init {
        orientation = HORIZONTAL
        // attachToRoot true adds the inflated children directly into this LinearLayout instead of
        // returning a separate tree.
        LayoutInflater.from(context).inflate(R.layout.cp_redbag_layout, this, true)
    }

    // 获取内容容器
    val containerView: View get() = this

    fun setRedBag(redBag: RedBag) {
        // Storing the RedBag as the tag lets code holding only this view read it back through
        // getTag.
        tag = redBag
        findViewById<TextView>(R.id.redbag_content).text =
            describeCondition(redBag)
        // canReceive is checked first, so isHave only affects the display when the bag can still
        // be received.
        if (!redBag.canReceive) {
            this.isEnabled = false
            findViewById<TextView>(R.id.redbag_content).isEnabled = false
            findViewById<View>(R.id.redbag_line).isEnabled = false
            findViewById<TextView>(R.id.redbag_status).isEnabled = false
            findViewById<TextView>(R.id.redbag_status).text = "已领光"

        } else {
            this.isEnabled = true
            findViewById<TextView>(R.id.redbag_content).isEnabled = true
            findViewById<View>(R.id.redbag_line).isEnabled = true
            findViewById<TextView>(R.id.redbag_status).isEnabled = true
            // The selected flag on the content and status views marks a bag that is already held.
            if (redBag.isHave) {
                findViewById<TextView>(R.id.redbag_content).isSelected = true
                findViewById<TextView>(R.id.redbag_status).isSelected = true
                findViewById<TextView>(R.id.redbag_status).text = "已领"
            } else {
                findViewById<TextView>(R.id.redbag_content).isSelected = false
                findViewById<TextView>(R.id.redbag_status).isSelected = false
                findViewById<TextView>(R.id.redbag_status).text = "领"
            }
        }
    }
}
