/*
 * Updates one comment's thumb-up TextView after a like request. The left drawable becomes the
 * filled icon when the returned action is "like" and the default icon otherwise, and the text
 * becomes the returned count.
 */
package app.comment

import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.comment.NGoodsCommentThumbUp

class GroupCommentThumbUpCallback(
    private val view: TextView,
    activity: GroupGoodsCommentActivity
) : LoadingObserver<NGoodsCommentThumbUp>(activity, false) {

    /**
     * A response without commentThumbUp returns early, leaving the icon and count unchanged.
     */
    override fun onSuccess(result: NGoodsCommentThumbUp) {
        loadingDialog?.dismissLater()
        //点赞回调数据
        val thumbUp = result.commentThumbUp ?: return
        //重绘
        view.setCompoundDrawablesWithIntrinsicBounds(
            if(thumbUp.action == "like")R.drawable.ic_thumb_up_full else R.drawable.ic_thumb_up_default,
            0,
            0,
            0
        )
        view.text = thumbUp.count.toString()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
