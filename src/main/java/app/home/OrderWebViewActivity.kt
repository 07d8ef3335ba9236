/*
 * Acts as a pass-through screen. It reads the integer state extra, maps it to an order-list type
 * string and opens MyOrderActivity with that string under the key "type". It then finishes, so it
 * does not stay on the back stack.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.order.MyOrderActivity

/**
 * Opens the order list on the tab given by [KEY_STATE], the tab order of the order pages:
 * 0 to pay, 1 to send, 2 to sign, 3 to evaluate, 4 to install. The code holds no address of a web
 * order page, so the app's own order list is shown for that state.
 */
class OrderWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = intent.getIntExtra(KEY_STATE, -1)
        // Any value outside 0 to 4, including the -1 default for a missing extra, sends an empty
        // type.
        val type = when (state) {
            0 -> "wait_pay"
            1 -> "wait_send"
            2 -> "wait_sign"
            3 -> "wait_evaluate"
            4 -> "wait_install"
            else -> ""
        }
        startActivity(Intent(this, MyOrderActivity::class.java).putExtra("type", type))
        finish()
    }

    companion object {
        const val KEY_STATE = "state"
    }
}
