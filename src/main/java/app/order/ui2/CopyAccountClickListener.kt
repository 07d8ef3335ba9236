/*
 * Copies part of a sub-account's bank details to the system clipboard when the bound view is
 * clicked, then shows a confirmation toast through the card's context.
 */
package app.order.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import toast.ToastUtils
import com.cyrivia.client.wallet.walletApi.SubAccount

class CopyAccountClickListener(val card: SubAccountCard, val account: SubAccount, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Mode 0 copies bank_name and bank_open_name joined with no separator between them. Any
        // other mode, including a negative value, copies bank_code alone.
        when (mode) {
            0 -> {
                val clipboard = card.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", account.account.bank_name + account.account.bank_open_name)
                clipboard.setPrimaryClip(clip)
                ToastUtils.show(card.context, "复制成功")
            }
            else -> {
                val clipboard = card.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", account.account.bank_code)
                clipboard.setPrimaryClip(clip)
                ToastUtils.show(card.context, "复制成功")
            }
        }
    }

}
