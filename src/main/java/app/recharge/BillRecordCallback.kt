/*
 * Appends each page of bill records to the activity's adapter and drives the SmartRefreshLayout
 * load-more footer. The footer is finished on both success and error so it does not stay spinning.
 */
package app.recharge

import com.cyrivia.client.wallet.recharge.BillRecordActivity
import com.cyrivia.client.wallet.walletApi.NBillRecord
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.network.ApiManager
import app.network.LoadingObserver

class BillRecordCallback(private val activity: BillRecordActivity) : LoadingObserver<Any>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        (activity.binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(nResult: Any) {
        val result = nResult as NBillRecord
        loadingDialog?.dismissLater()
        (activity.binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
        // page only advances when rows arrive, so an empty reply does not skip a page number.
        if (result.data.size > 0) {
            activity.adapter.items.addAll(result.data)
            activity.adapter.notifyDataSetChanged()
            activity.page++
        }
        // A short page ends paging: with pageSize 20, a reply of 7 rows, or of 0, marks no more
        // data.
        if (result.data.size < activity.pageSize) {
            (activity.binding.refreshLayout as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
        }
    }
}
