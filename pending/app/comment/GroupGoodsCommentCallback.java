package app.comment;

import com.cyrivia.client.comment.GoodsComment;
import com.cyrivia.client.comment.GroupGoodsCommentActivity;

import java.util.Iterator;

import mivara.CoroutineUtilsKt;
import app.network.ApiManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same as the goods callback, but keyed by the group goods id: d pages comments, b bumps one
 * comment's reply count.
 */
public final class GroupGoodsCommentCallback implements rc.e_2, cd.c_2 {
    public final GroupGoodsCommentActivity activity;

    public GroupGoodsCommentCallback(GroupGoodsCommentActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public void d(pc.f_2 it) {
        GroupGoodsCommentActivity activity = this.activity;
        int defaultIndex = GroupGoodsCommentActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        GroupGoodsPageState state = activity.presenter;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // Next page after the current one, ten per page; after page 1 this requests page 2.
        int page = state.page + 1;
        // Comments are fetched by getGoodsId(), the group item's goods id.
        CoroutineUtilsKt.bindToLifecycleMaybe(ApiManager.INSTANCE.getCommentApi().getComments(state.goods.getGoodsId(), page, 10).i(sd.a_2.b).f(yc.b_2.a()), activity).a(new CommentListLoadMoreCallback(activity));
    }

    @Override
    public void b(Object o) {
        GroupGoodsCommentActivity activity = this.activity;
        Long commentId = (Long) o;
        int defaultIndex = GroupGoodsCommentActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GroupGoodsCommentActivity.CommentAdapter adapter = activity.adapter;
        if (adapter != null) {
            Intrinsics.checkNotNullExpressionValue(commentId, "it");
            long id = commentId.longValue();
            // First match by id wins; index ends at -1 when no comment has that id.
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

            // An unknown id is ignored; a match gets one more reply and only its row is redrawn.
            if (index != -1) {
                GoodsComment comment = adapter.comments.get(index);
                comment.setReplyCount(comment.getReplyCount() + 1);
                adapter.notifyItemChanged(index);
            }
            return;
        }
        // Reached only when the adapter is not set; this call throws.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");

    }
}
