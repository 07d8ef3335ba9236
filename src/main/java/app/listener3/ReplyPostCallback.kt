package app.listener3

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.surf.FeedDetailActivity
import com.cyrivia.client.surf.NFeedComment
import toast.ToastUtils

/**
 * Handles a posted reply; replyTarget is cleared once the reply is posted, so the next send is a
 * top-level comment, and kept after an error, so a retry is still the reply.
 */
class ReplyPostCallback(val controller: FeedCommentController, activity: FeedDetailActivity) : LoadingObserver<NFeedComment>(activity, true){
    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: NFeedComment) {
        loadingDialog?.dismissLater()
        // Empties the input only on success, so failed text stays for a retry.
        controller.rootView.findViewById<EditText>(R.id.feed_comment_input).setText("")
        val activity: Activity = controller.activity
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        ToastUtils.show(controller.rootView.context, t.errorMsg)
        // Cleared after the UI update, so the next publish becomes a top-level comment.
        controller.replyTarget=null
    }
}
