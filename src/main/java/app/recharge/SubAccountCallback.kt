/*
 * Fills the offline transfer screen with the bank account the server returned, then wires the copy
 * and open buttons. The listeners are set only here because each captures this subAccount.
 * btnCopyCompany reuses OfflineTransferClickListener with type 3, which falls to its copy-company
 * branch.
 */
package app.recharge

import com.bumptech.glide.Glide
import com.cyrivia.client.wallet.recharge.OfflineTransferActivity
import com.cyrivia.client.wallet.walletApi.NSubAccount
import app.network.ApiManager
import app.network.LoadingObserver
import java.util.regex.Pattern

class SubAccountCallback(private val activity: OfflineTransferActivity) : LoadingObserver<NSubAccount>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(nResult: NSubAccount) {
        val subAccount = nResult as NSubAccount
        loadingDialog?.dismissLater()
        with(activity.binding) {
            // Bank name and branch name are joined with no separator; SubAccountClickListener
            // copies the same joined text.
            tvBankName.text = subAccount.data.account.bank_name + subAccount.data.account.bank_open_name
            tvBankCode.text = subAccount.data.account.bank_code
            val warmReminder = StringBuilder()
            // the server sends a literal "\n" sequence as line separator
            val warntip = subAccount.data.warm_reminder.split("\\n").iterator()
            // Parts are rejoined with real newlines, so a reminder with two parts shows as two
            // lines. An empty reminder splits into one empty part and shows nothing.
            if (warntip.hasNext()) {
                warmReminder.append(warntip.next())
                while (warntip.hasNext()) {
                    warmReminder.append("\n").append(warntip.next())
                }
            }
            tvWarmReminder.text = warmReminder.toString()
            Glide.with(activity)
                    .load(subAccount.data.account.bank_icon)
                    .into(ivBankIcon)
            val mobile = subAccount.data.mobile
            // Masks the middle four digits of an 11-digit run: 12345678901 becomes 123****8901.
            // Text with no such run is shown unchanged.
            val pattern = Pattern.compile("(\\d{3})\\d{4}(\\d{4})")
            val tip = pattern.matcher(mobile).replaceAll("$1****$2")
            tvMobileTip.text = "将以上账号，免费发送到手机   $tip"
        }
        activity.binding.btnOpenBrowser.setOnClickListener(SubAccountClickListener(activity, subAccount, 0))
        activity.binding.btnCopyCompany.setOnClickListener(OfflineTransferClickListener(activity, 3))
        activity.binding.btnCopyBankName.setOnClickListener(SubAccountClickListener(activity, subAccount, 1))
        activity.binding.btnCopyBankCode.setOnClickListener(SubAccountClickListener(activity, subAccount, 2))
    }
}
