package app.wallet

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.wallet.walletApi.NBillingList

class BillingListCallback(private val host: BillingListFragment, context: Context): LoadingObserver<NBillingList>(context, false) {

    override fun onSuccess(data: NBillingList) {
        super.loadingDialog?.dismiss()
        host.binding.refreshLayout.i()
        if (data.data.isNotEmpty()) {
            host.adapter.items.addAll(data.data)
            host.adapter.notifyDataSetChanged()
            host.presenter.page++
        }
        // A page shorter than 10 items is the last one
        if (data.data.size < 10) {
            host.binding.refreshLayout.q()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.instance.showError(e)
        host.binding.refreshLayout.i()
    }
}
