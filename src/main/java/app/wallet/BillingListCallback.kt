/*
 * Appends each loaded billing page to the host fragment's adapter and stops the refresh layout's
 * load-more spinner, whether the load succeeds or fails.
 */
package app.wallet

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.wallet.walletApi.NBillingList

class BillingListCallback(private val host: BillingListFragment, context: Context): LoadingObserver<NBillingList>(context, false) {

    override fun onSuccess(data: NBillingList) {
        super.loadingDialog?.dismissLater()
        host.binding.refreshLayout.finishLoadMore()
        if (data.data.isNotEmpty()) {
            host.adapter.items.addAll(data.data)
            host.adapter.notifyDataSetChanged()
            // The page number advances only when items arrived, so an empty reply makes the next
            // load-more ask for the same page again.
            host.presenter.page++
        }
        // A page shorter than 10 items is the last one
        if (data.data.size < 10) {
            host.binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
        host.binding.refreshLayout.finishLoadMore()
    }
}
