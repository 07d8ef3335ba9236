/*
 * Fills the withdraw screen once the base withdraw info arrives. Amounts come from the activity's
 * view model and are formatted as money, and the server's notice text is split into lines.
 */
package app.wallet

import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.wallet.WithdrawActivity
import com.cyrivia.client.wallet.walletApi.NWithdrawBaseInformation

class WithdrawInfoCallback(private val activity: WithdrawActivity): LoadingObserver<NWithdrawBaseInformation>(activity, true) {


    override fun onSuccess(data: NWithdrawBaseInformation) {
        super.loadingDialog?.dismissLater()
        data.data.card_info
        // incomeReady and balance are divided by 100.0 to turn cents into units for money_format,
        // so 12345 gives 123.45.
        activity.findViewById<TextView>(R.id.et_withdraw_amount).text = (AppGlobals.context.getString(R.string.money_format,(activity.viewModel.incomeReady)/100.0))
        activity.findViewById<TextView>(R.id.tv_withdraw_amount).text = StringBuilder("").append(AppGlobals.context.getString(R.string.money_format,(activity.viewModel.balance)/100.0)).append(')').toString()

        val withdrawNotice = data.data.withdraw_notice
        // Each notice entry goes on its own line
        activity.findViewById<TextView>(R.id.tv_withdraw_notic).run {
                // split("\\n") splits on the literal two characters backslash and n in the notice,
                // and joining with "\n" turns them into real line breaks.
                this.text = withdrawNotice.split("\\n").joinToString ("\n")
        }

    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
