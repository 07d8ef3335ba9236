/*
 * Runs after a reply is posted on the group goods comment detail screen. It shows the server's
 * message and inserts the reply just under the first entry. It then empties the input box and
 * hides the keyboard.
 */
package app.comment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.base.widget.RoundedEditText
import com.cyrivia.client.R
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentReply

class GroupCommentReplyPostCallback(
    val activity: GroupGoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentReply>(activity, true) {

    override fun onSuccess(data: NGoodsCommentReply) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, data.errorMsg)

        // Index 1 puts the reply below the first entry and requires the list to hold at least one
        // item already; !! throws if the response has no commentReply.
        activity.adapter.items.add(1, GroupGoodsCommentDetailActivity.DetailItem.ReplyItem(data.commentReply!!))
        // Only the one inserted position is reported, so existing rows are not redrawn.
        activity.adapter.notifyItemInserted(1)

        activity.findViewById<RoundedEditText>(R.id.comment_reply_input).run {
            // Cleared only on success, so a failed post keeps the typed text.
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
