/*
 * Runs after a reply is posted on the detail screen. It shows the server's message and inserts the
 * new reply at the top of the replies. It then clears the input box and hides the keyboard.
 */
package app.comment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.base.widget.RoundedEditText
import com.cyrivia.client.R
import com.cyrivia.client.comment.GoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentReply

class GoodsCommentDetailReplyPostCallback(
    val activity: GoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentReply>(activity, true) {

    override fun onSuccess(data: NGoodsCommentReply) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, data.errorMsg)

        // Index 1 places the reply just under the comment item at index 0; minOf keeps the index
        // valid on an empty list, so size 0 gives 0 and size 5 gives 1.
        val insertAt = minOf(1, activity.adapter.items.size)
        // !! throws if the response has no commentReply, before the list or the input are touched.
        activity.adapter.items.add(insertAt, GoodsCommentDetailActivity.ListItem.ReplyItem(data.commentReply!!))
        activity.adapter.notifyItemInserted(insertAt)

        activity.findViewById<RoundedEditText>(R.id.comment_reply_input).run {
            // The input is cleared only on success, so a failed post keeps the typed text.
            setText("")
            // hide the soft keyboard for the reply input
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
    }
}
