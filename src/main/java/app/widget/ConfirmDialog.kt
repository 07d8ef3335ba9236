/*
 * Builds a rounded confirmation dialog. Chained setters store the title, message, button texts and
 * listeners in a Params holder, and onCreate applies them to the layout. The setters must
 * therefore run before the dialog is first created, because onCreate reads params only once.
 * onCreate also makes the window full width, hides a blank title, and picks a one-button or
 * two-button layout from which button texts are non-empty.
 */
package app.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.listener.DialogClickListener
import com.cyrivia.client.R
import text.StringUtils

/**
 * 确认提示弹窗
 * 根据配置来展示UI的不同
 *
 * */
class ConfirmDialog(context: Context) : Dialog(context) {
    /**
     * Public so that fields with no setter, such as showClose, can be assigned directly before the
     * dialog is shown.
     */
    val params: Params

    init {
        params = Params()
    }

    class Params {
        var title: String = ""
        var content: String = ""
        var positiveText: String = ""
        var positiveListener: View.OnClickListener? = null
        var negativeText: String = ""
        var negativeListener: View.OnClickListener? = null
        var showClose: Boolean = false
        var closeListener: View.OnClickListener? = null
    }

    /** 设置dialog文本  */
    fun setTitle(title: String?): ConfirmDialog {
        // A null argument throws NullPointerException through !!. An empty string is accepted, and
        // onCreate then hides the title view.
        params.title = title!!
        return this
    }

    /** 设置dialog文本 内容 */
    fun setContent(content: String?): ConfirmDialog {
        params.content = content!!
        return this
    }

    /** Another name for [setContent]. */
    fun setMessage(message: String?): ConfirmDialog = setContent(message)

    /** 设置确认按钮文本和回调事件 */
    fun setPositiveButton(
        positiveText: String?, positiveListener: View.OnClickListener?
    ): ConfirmDialog {
        // The text must be non-null, while the listener may be null. The listener is attached
        // exactly as given when onCreate runs.
        params.positiveText = positiveText!!
        params.positiveListener = positiveListener
        return this
    }

    /** 设置取消按钮文本和回调事件 */
    fun setNegativeButton(
        negativeText: String?, negativeListener: View.OnClickListener?
    ): ConfirmDialog {
        params.negativeText = negativeText!!
        params.negativeListener = negativeListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rounded_container)
        // The transparent background lets the rounded layout corners show through. MATCH_PARENT
        // width and WRAP_CONTENT height make the dialog as wide as the screen and only as tall as
        // its content.
        val win = getWindow()
        if (win != null) {
            win.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = win.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.setAttributes(lp)
        }
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        // GONE removes the title from the layout, so no empty space remains above the content.
        if (StringUtils.isBlank(params.title)) {
            findViewById<TextView>(R.id.title).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.title) as TextView).text = params.title
        }
        (findViewById<View>(R.id.content) as TextView).text = params.content
        // Both texts set gives two buttons. Only negativeText set hides the positive button and
        // the divider, and only positiveText set hides the negative button and the divider.
        if (params.negativeText.isNotEmpty() && params.positiveText.isNotEmpty()) {
            (findViewById<View?>(R.id.negative_button) as TextView).text = params.negativeText
            (findViewById<View?>(R.id.negative_button) as TextView).setOnClickListener(params.negativeListener)
            (findViewById<View?>(R.id.positive_button) as TextView).text = params.positiveText
            (findViewById<View?>(R.id.positive_button) as TextView).setOnClickListener(params.positiveListener)
        } else if (params.negativeText.isNotEmpty()) {
            (findViewById<View>(R.id.negative_button) as TextView).text = params.negativeText
            (findViewById<View?>(R.id.negative_button) as TextView).setOnClickListener(params.negativeListener)
            findViewById<View>(R.id.divider).visibility = View.GONE
            (findViewById<View?>(R.id.positive_button) as TextView).visibility = View.GONE
        } else if (params.positiveText.isNotEmpty()) {
            (findViewById<View>(R.id.positive_button) as TextView).text = params.positiveText
            (findViewById<View?>(R.id.positive_button) as TextView).setOnClickListener(params.positiveListener)
            findViewById<View>(R.id.divider).visibility = View.GONE
            (findViewById<View?>(R.id.negative_button) as TextView).visibility = View.GONE
        } else {
            // With both texts still at their empty defaults, showing the dialog throws here. At
            // least one button setter must be called first.
            throw IllegalArgumentException("At least one button must be set")
        }
        // The close icon stays in its layout default state unless showClose is true. When shown,
        // its click is routed to DialogClickListener with this dialog and 11.
        if (params.showClose) {
            (findViewById<View?>(R.id.close) as ImageView).visibility = View.VISIBLE
            (findViewById<View?>(R.id.close) as ImageView).setOnClickListener(
                DialogClickListener(
                    this, 11
                )
            )
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0

    }
}
