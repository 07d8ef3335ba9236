/*
 * Replaces the whole tag list of an EngineerAskActivity's questionTagAdapter with the fetched tags
 * and redraws it; errors go only to the base LoadingObserver, and nothing is shown here.
 */
package app.listeners

import app.network.LoadingObserver
import com.cyrivia.client.engineer.EngineerAskActivity
import com.cyrivia.client.engineer.NQuestionTag

class QuestionTagObserver(val activity: EngineerAskActivity) :
    LoadingObserver<NQuestionTag>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
    }
    override fun onSuccess(t: NQuestionTag) {
        loadingDialog?.dismissLater()
        activity.questionTagAdapter.tags.clear()
        activity.questionTagAdapter.tags.addAll(t.data)
        activity.questionTagAdapter.notifyDataSetChanged()
    }
}
