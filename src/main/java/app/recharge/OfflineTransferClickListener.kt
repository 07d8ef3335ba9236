/*
 * Handles clicks on the offline transfer screen, choosing the action by the type given at
 * construction. 0 goes back, 1 opens OpenOfflineTransferActivity, 2 submits payment, and any other
 * value copies a fixed company name to the clipboard and shows a toast.
 */
package app.recharge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.recharge.OfflineTransferActivity
import com.cyrivia.client.wallet.recharge.OpenOfflineTransferActivity
import toast.ToastUtils

class OfflineTransferClickListener(private val activity: OfflineTransferActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // back
                activity.onBackPressed()
            }
            1 -> {
                Intent(activity, OpenOfflineTransferActivity::class.java).also { activity.startActivity(it) }
            }
            2 -> {
                // The payment code follows the enum position of OrderPayment.payMethod. Ordinal 0
                // sends "1" with the current orderId, ordinal 1 sends "2" with an empty id, and
                // any later ordinal does nothing.
                when (OrderPayment.payMethod.ordinal) {
                    0 -> {
                        activity.submitPayment("1", OrderPayment.orderId)
                    }
                    1 -> {
                        activity.submitPayment("2", "")
                    }
                }
            }
            else -> {
                // 复制企业名称
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", "示例商贸集团"))
                ToastUtils.show(activity, "复制成功")
            }
        }
    }
}
