/*
 * Serves the goods comment detail screen as a load-more handler for replies and as a consumer
 * chosen by a type code. Loading more asks the presenter for the next replies and hands them to
 * GoodsCommentDetailRepliesPageCallback, bound to the activity's lifecycle. As a consumer, type 1
 * confirms an add-to-cart with a toast, and any other type treats the value as an error.
 */
package app.comment;

import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.comment.GoodsCommentDetailActivity;

import mivara.CoroutineUtilsKt;
import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsCommentDetailCallback implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, io.reactivex.rxjava3.functions.Consumer {
    /**
     * Picks the accept branch: 1 is the add-to-cart success path, and every other value is the
     * error path.
     */
    public final int type;
    public final GoodsCommentDetailActivity activity;

    public GoodsCommentDetailCallback(GoodsCommentDetailActivity activity, int type) {
        this.type=type;
        this.activity=activity;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        GoodsCommentDetailActivity activity = this.activity;
        int defaultIndex = GoodsCommentDetailActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        GoodsCommentPresenter presenter = activity.presenter;
        if (presenter != null) {
            // The presenter decides which replies count as next; this class only subscribes and
            // forwards the result.
            CoroutineUtilsKt.bindToLifecycle(presenter.loadNextReplies(), activity).subscribe(new GoodsCommentDetailRepliesPageCallback(activity));
        } else {
            // This call throws, so a missing presenter ends the load-more attempt with an
            // exception.
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
            case 1:
                GoodsCommentDetailActivity cartActivity = this.activity;
                BaseResponse response = (BaseResponse) obj;
                int cartIndex = GoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cartActivity, "this$0");
                // The response body is not inspected; any success value shows the same
                // confirmation toast.
                ToastUtils.show(cartActivity, "添加购物车成功");
                break;
            default:
                GoodsCommentDetailActivity errorActivity = this.activity;
                // In this branch the consumed value must be a Throwable; its message is shown to
                // the user, and a null message is passed to ToastUtils as is.
                Throwable error = (Throwable) obj;
                int errorIndex = GoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(errorActivity, "this$0");
                ToastUtils.show(errorActivity, error.getMessage());
                error.printStackTrace();
                break;
        }
    }
}
