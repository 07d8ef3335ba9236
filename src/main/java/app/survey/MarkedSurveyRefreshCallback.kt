/*
 * Handles a refresh reply for the marked survey list. It appends the returned logs to the adapter
 * and redraws the whole list, adding no extra row. Errors are only reported.
 */
package app.survey

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.customsurvey.MarkedCustomSurveyActivity
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MarkedSurveyRefreshCallback(private val activity: MarkedCustomSurveyActivity) :
    LoadingObserver<NUserBrowseLogList>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(o: NUserBrowseLogList) {
        loadingDialog?.dismissLater()
        // A short page means there is nothing more to load
        if (o.userBrowseLogList.size < 10)
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        val adapter = activity.adapter
        adapter.logs.addAll(o.userBrowseLogList)
        adapter.notifyDataSetChanged()
    }
}
