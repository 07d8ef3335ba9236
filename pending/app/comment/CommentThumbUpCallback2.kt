package app.comment

import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.comment.NGoodsCommentThumbUp

internal class CommentThumbUpCallback2(
    private val view: TextView,
    activity: GroupGoodsCommentActivity
) : LoadingObserver(activity, false) {

    override fun onSuccess(result: Any) {
        result as NGoodsCommentThumbUp
        dismissDialog()
        //点赞回调数据
        val thumbUp = result.commentThumbUp ?: return
        //重绘
        view.setCompoundDrawablesWithIntrinsicBounds(
            if(thumbUp.action == "like")R.mipmap.comment_thumb_up else R.mipmap.comment_thumb_none,
            0,
            0,
            0
        )
        // The count shown is the server's value, not a local increment.
        view.text = thumbUp.count.toString()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.instance.showError(e)
    }
}
