/*
 * Serves the goods comment screen both as its load-more handler and as a consumer of comment ids.
 * Loading more asks the comment API for the page after the presenter's current one, ten items per
 * page, and passes the result to GoodsCommentListPageCallback. Receiving an id finds that comment
 * in the adapter and raises its reply count by one.
 */
package app.comment;

import com.cyrivia.client.comment.GoodsComment;
import com.cyrivia.client.comment.GoodsCommentActivity;

import java.util.Iterator;

import mivara.CoroutineUtilsKt;
import app.network.ApiManager;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsCommentCallback implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, io.reactivex.rxjava3.functions.Consumer {
    public final GoodsCommentActivity activity;

    /**
     * The int argument is ignored; the one instance serves both interfaces.
     */
    public GoodsCommentCallback(GoodsCommentActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        GoodsCommentActivity activity = this.activity;
        int defaultValue = GoodsCommentActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // The presenter is read when loading starts; if it is still uninitialized, this throws
        // instead of loading.
        GoodsCommentState state = activity.presenter;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // Only reads the current page; the stored page number is not changed here. For example,
        // page 2 requests page 3.
        int page = state.page + 1;
        // Subscribing through bindToLifecycle ties the request to the activity, and the response
        // is delivered on the main thread.
        CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getCommentApi().getGoodsComments(state.goods.getId(), page, 10).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), activity).subscribe(new GoodsCommentListPageCallback(activity));
    }

    @Override
    public void accept(Object obj) {
        GoodsCommentActivity activity = this.activity;
        // The consumed value must be a Long comment id, or this cast throws.
        Long commentId = (Long) obj;
        int defaultValue = GoodsCommentActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GoodsCommentActivity.CommentAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(commentId, "it");
        long longValue = commentId;
        // Linear search that stops at the first comment with a matching id; for ids [5, 9, 12] and
        // id 9, i ends at 1.
        Iterator iterator = adapter.comments.iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i = -1;
                break;
            } else if ((((GoodsComment) iterator.next()).getId() == longValue)) {
                break;
            } else {
                i++;
            }
        }
        // An unknown id leaves the list unchanged; otherwise only that row is redrawn.
        if (i != -1) {
            GoodsComment comment = adapter.comments.get(i);
            comment.setReplyCount(comment.getReplyCount() + 1);
            adapter.notifyItemChanged(i);
        }
    }
}
