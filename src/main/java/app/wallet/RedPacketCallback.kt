/*
 * Replaces the red packet list in the activity with the response's items and toggles three text
 * views by whether the list is empty. When it is empty, the empty notice and the second failure
 * view are shown; otherwise the first failure view is shown.
 */
package app.wallet

import android.view.View
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.wallet.MyRedPacketActivity
import com.cyrivia.client.wallet.walletApi.NRedPicket

class RedPacketCallback(private val activity: MyRedPacketActivity): LoadingObserver<NRedPicket>(activity, true) {

    override fun onSuccess(data: NRedPicket) {
        super.loadingDialog?.dismissLater()
        // Clearing first makes each response replace the list rather than extend it.
        activity.redPicketAdapter.items.clear()
        activity.redPicketAdapter.items.addAll(data.data)
        activity.redPicketAdapter.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.tv_empty).visibility = if (data.data.isEmpty()) View.VISIBLE else View.GONE
        activity.findViewById<TextView>(R.id.tv_red_picket_failure).visibility = if (data.data.isEmpty()) View.GONE else View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_red_picket_failure2).visibility = if (data.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
