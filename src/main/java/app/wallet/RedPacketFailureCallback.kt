/*
 * Replaces the activity's red packet list with the response's items and shows the empty notice
 * only when none came back. Errors are printed and passed to ApiManager.showError.
 */
package app.wallet

import android.view.View
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.wallet.MyRedPacketFailureActivity
import com.cyrivia.client.wallet.walletApi.NRedPicket

class RedPacketFailureCallback(private val activity: MyRedPacketFailureActivity): LoadingObserver<NRedPicket>(activity, true) {
    override fun onSuccess(data: NRedPicket) {
        super.loadingDialog?.dismissLater()
        // Clearing before adding means each response replaces the list rather than appending to
        // it.
        activity.redPicketAdapter.items.clear()
        activity.redPicketAdapter.items.addAll(data.data)
        activity.redPicketAdapter.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.tv_empty).visibility = if (data.data.isNotEmpty()) View.GONE else View.VISIBLE
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
