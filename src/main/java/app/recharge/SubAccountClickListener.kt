/*
 * Handles the buttons on the offline transfer screen that act on the fetched sub-account, picking
 * the action by type. 0 opens the voucher link in a browser, 1 copies the bank and branch name,
 * and any other value copies the bank code. Each copy replaces the clipboard's primary clip and
 * shows a toast.
 */
package app.recharge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.cyrivia.client.wallet.recharge.OfflineTransferActivity
import com.cyrivia.client.wallet.walletApi.NSubAccount
import toast.ToastUtils

class SubAccountClickListener(private val activity: OfflineTransferActivity, private val account: NSubAccount, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // 展开浏览器
                val url = account.data.voucher
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val contentUrl = Uri.parse(url)
                intent.data = contentUrl
                // The chooser is only started when some app can view the URI. Otherwise a short
                // toast asks the user to get a browser, instead of letting startActivity fail.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } else {
                    Toast.makeText(activity.applicationContext, "请先下载浏览器", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                // 复制开户行
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", account.data.account.bank_name + account.data.account.bank_open_name))
                ToastUtils.show(activity, "复制成功")
            }
            else -> {
                // 复制账户
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", account.data.account.bank_code))
                ToastUtils.show(activity, "复制成功")
            }
        }
    }
}
