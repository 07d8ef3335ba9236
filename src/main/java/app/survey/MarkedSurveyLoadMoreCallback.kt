/*
 * Handles a load-more reply for the marked survey list. It advances the presenter's page, ends the
 * refresh layout's load-more state and appends the returned logs as a range insert. Unlike the
 * custom list, no INVALID_BROWSE_LOG row is added. Errors are reported and end load-more as
 * failed.
 */
package app.survey

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.customsurvey.MarkedCustomSurveyActivity
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MarkedSurveyLoadMoreCallback(private val activity: MarkedCustomSurveyActivity) :
    LoadingObserver<NUserBrowseLogList>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
        e.printStackTrace()
    }

    override fun onSuccess(o: NUserBrowseLogList) {
        loadingDialog?.dismissLater()
        activity.presenter.page++
        // A short page means the last page was reached
        if (o.userBrowseLogList.size < 10) {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
        val adapter = activity.adapter
        val start = adapter.logs.size
        adapter.logs.addAll(o.userBrowseLogList)
        // Only the new rows are notified. With 23 logs held and 10 returned, rows 23 to 32 are
        // inserted and load-more stays on.
        adapter.notifyItemRangeInserted(start, o.userBrowseLogList.size)
    }
}
