/*
 * Serves the group goods comment screen as its load-more handler and as a consumer of comment ids,
 * in the same way as the plain goods comment screen. Loading more requests the page after the
 * presenter's current one, ten comments per page, using the goods id of the group goods, and
 * CommentListLoadMoreCallback takes the result. Receiving an id raises that comment's reply count
 * by one and redraws its row.
 */
package app.comment;

import com.cyrivia.client.comment.GoodsComment;
import com.cyrivia.client.comment.GroupGoodsCommentActivity;

import java.util.Iterator;

import mivara.CoroutineUtilsKt;
import app.network.ApiManager;
import kotlin.jvm.internal.Intrinsics;

public final class GroupGoodsCommentCallback implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, io.reactivex.rxjava3.functions.Consumer {
    public final GroupGoodsCommentActivity activity;

    /**
     * The int argument is not stored; one instance serves both interfaces.
     */
    public GroupGoodsCommentCallback(GroupGoodsCommentActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        GroupGoodsCommentActivity activity = this.activity;
        int defaultIndex = GroupGoodsCommentActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // The page state must already be set; otherwise the call below throws and no request is
        // made.
        GoodsPageState state = activity.presenter;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        int page = state.page + 1;
        // The request uses getGoodsId rather than getId, and runs on the IO thread with its result
        // delivered on the main thread while the activity is alive.
        CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getCommentApi().getGoodsComments(state.goods.getGoodsId(), page, 10).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), activity).subscribe(new CommentListLoadMoreCallback(activity));
    }

    @Override
    public void accept(Object o) {
        GroupGoodsCommentActivity activity = this.activity;
        // A non-Long value makes this cast throw.
        Long commentId = (Long) o;
        int defaultIndex = GroupGoodsCommentActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GroupGoodsCommentActivity.CommentAdapter adapter = activity.adapter;
        if (adapter != null) {
            Intrinsics.checkNotNullExpressionValue(commentId, "it");
            long id = commentId.longValue();
            // Finds the first comment with this id; if none matches, index becomes -1 and nothing
            // changes.
            Iterator iterator = adapter.comments.iterator();

            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                boolean matches = ((GoodsComment) iterator.next()).getId() == id;
                if (matches) {
                    break;
                }
                index++;
            }

            if (index != -1) {
                GoodsComment comment = adapter.comments.get(index);
                // For a comment showing 4 replies, this sets 5 and redraws just that position.
                comment.setReplyCount(comment.getReplyCount() + 1);
                adapter.notifyItemChanged(index);
            }
            return;
        }
        // Reached only when the adapter is missing; this call throws.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");

    }
}
