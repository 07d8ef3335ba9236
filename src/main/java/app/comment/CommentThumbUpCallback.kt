/*
 * Updates a comment's like counter view from the response to the like-or-unlike request: the
 * returned action picks the icon and the returned count replaces the text.
 */
package app.comment

import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.comment.NGoodsCommentThumbUp

class CommentThumbUpCallback(
    val countView: TextView,
    activity: GoodsCommentActivity
) : LoadingObserver<NGoodsCommentThumbUp>(activity, false) {

    override fun onSuccess(data: NGoodsCommentThumbUp) {
        loadingDialog?.dismissLater()

        val thumbUp = data.commentThumbUp
        // A response without commentThumbUp leaves the view unchanged; the loading dialog above is
        // still dismissed.
        if (thumbUp != null) {
            // Only the exact action string "like" selects the first of the two drawable resource
            // ids; any other action selects the second.
            val resId = if (thumbUp.action == "like") 2131165579 else 2131165577
            // Zeros for top, right and bottom leave only the left drawable, drawn at its intrinsic
            // size.
            countView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
            countView.text = thumbUp.count.toString()
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
    }
}
