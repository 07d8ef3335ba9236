/*
 * Shows a service phone number in a dialog that spans the screen width and wraps its height, on a
 * transparent window. The title is built from the app name. The call text and the close icon both
 * send clicks to a DialogClickListener for this dialog, and the listener can be dismissed by back
 * or by a touch outside.
 */
package app.service.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R

class CallDialog(context: Context, val servicePhone: String) : Dialog(context) {
    /**
     * The window is read at construction. Views are looked up through it only after
     * setContentView, because before that the lookups return null and the non-null text access
     * would throw.
     */
    private val decorView = window!!.decorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_call_dialog)
        val dialogWindow = getWindow()
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent) //设置窗口背景

            val p: WindowManager.LayoutParams =  dialogWindow.attributes
            p.width = WindowManager.LayoutParams.MATCH_PARENT
            p.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Width and height on the attributes take effect only once they are written back with
            // setAttributes.
            dialogWindow.setAttributes(p)
        }


        setCancelable(true)
        setCanceledOnTouchOutside(true)

        decorView.findViewById<TextView>(R.id.tv_service_phone).text = servicePhone
        decorView.findViewById<TextView>(R.id.tv_title).text = "${AppGlobals.appName}客服电话"
        // Both clicks use the same listener type and differ only in the code passed: 0 for call
        // and 1 for close.
        decorView.findViewById<TextView>(R.id.call).setOnClickListener(DialogClickListener(this,0))
        decorView.findViewById<ImageView>(R.id.close).setOnClickListener(DialogClickListener(this,1))
    }
}
