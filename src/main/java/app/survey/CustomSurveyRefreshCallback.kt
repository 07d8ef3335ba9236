/*
 * Handles a refresh reply for the custom survey list. It appends the returned logs to the adapter
 * and redraws the whole list. On a page shorter than 10 it adds the INVALID_BROWSE_LOG row and
 * disables load-more. Errors are only reported; the refresh layout is not touched on failure.
 */
package app.survey

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.customsurvey.CustomSurveyActivity
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import com.cyrivia.client.customsurvey.UserBrowseLog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CustomSurveyRefreshCallback(private val activity: CustomSurveyActivity) :
    LoadingObserver<NUserBrowseLogList>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(o: NUserBrowseLogList) {
        loadingDialog?.dismissLater()
        val adapter = activity.adapter
        adapter.logs.addAll(o.userBrowseLogList)
        // A short page means there is nothing more to load
        if (o.userBrowseLogList.size < 10) {
            // With exactly 10 logs returned, no row is added and load-more stays enabled; with 9,
            // the row is added.
            adapter.logs.add(UserBrowseLog.INVALID_BROWSE_LOG)
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
        // The whole list is redrawn here, unlike the range insert on the load-more path.
        adapter.notifyDataSetChanged()
    }
}
