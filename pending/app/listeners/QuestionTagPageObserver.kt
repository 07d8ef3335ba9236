/*
 * Appends each page of question tags to a QuestionTagActivity's adapter and advances its page
 * counter; on both error and success it first calls i() on the smart_refresh layout.
 */
package app.listeners

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.engineer.NQuestionTag
import com.cyrivia.client.engineer.QuestionTagActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class QuestionTagPageObserver(val activity: QuestionTagActivity) :
    LoadingObserver<NQuestionTag>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).i()
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: NQuestionTag) {
        loadingDialog?.dismiss()
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).i()
        activity.run {
            // Captured before addAll so the insert is announced at the old end: 20 existing rows
            // plus 7 new ones notify positions 20 through 26.
            val offset = adapter.items.size
            adapter.items.addAll(t.data)
            adapter.notifyItemRangeInserted(offset, t.data.size)
            page++
            // A short page means there is nothing more to load
            if (t.data.size < activity.pageSize) {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).q()
            }
        }
    }
}
