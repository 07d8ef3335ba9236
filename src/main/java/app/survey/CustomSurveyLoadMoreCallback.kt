/*
 * Handles a load-more reply for the custom survey list. It advances the presenter's page, appends
 * the returned logs to the activity's adapter and ends the refresh layout's load-more state. A
 * page shorter than 10 also gets UserBrowseLog.INVALID_BROWSE_LOG appended after it and turns
 * load-more off. Errors are reported through ApiManager and end load-more as failed.
 */
package app.survey

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.customsurvey.CustomSurveyActivity
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import com.cyrivia.client.customsurvey.UserBrowseLog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CustomSurveyLoadMoreCallback(private val activity: CustomSurveyActivity) :
    LoadingObserver<NUserBrowseLogList>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
        // Passing false ends the load-more attempt as unsuccessful, and page stays as it was.
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
    }

    override fun onSuccess(o: NUserBrowseLogList) {
        loadingDialog?.dismissLater()
        // Only a successful load advances page.
        activity.presenter.page++
        val adapter = activity.adapter
        // This is the index of the first new row, read before addAll.
        val start = adapter.logs.size
        var itemCount = o.userBrowseLogList.size
        adapter.logs.addAll(o.userBrowseLogList)
        // A short page means the last page was reached
        if (o.userBrowseLogList.size < 10) {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            adapter.logs.add(UserBrowseLog.INVALID_BROWSE_LOG)
            // The extra row must be inside the notified range. With 20 logs held and 7 returned:
            // start is 20, itemCount is 8, and rows 20 to 27 are inserted.
            itemCount++
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
        adapter.notifyItemRangeInserted(start, itemCount)
    }
}
