/*
 * Handles three clicks on the group goods comment detail screen, chosen by a type code: 0 goes
 * back, 1 opens a group buy dialog for the screen's goods, and any other value posts a reply. The
 * group buy path wraps the goods in a new GroupBuy, builds the dialog and its GroupBuyCallback,
 * and shows it. The reply path reads the input box, skips blank text, and posts through the
 * presenter with GroupCommentReplyPostCallback handling the result.
 */
package app.comment;

import android.content.Context;
import android.view.View;

import com.cyrivia.base.widget.RoundedEditText;
import com.cyrivia.client.R;
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity;
import com.cyrivia.client.main.GroupBuy;
import com.cyrivia.client.main.GroupGoods;

import app.listener2.GroupBuyDialog;
import app.groupbuy.GroupBuyCallback;
import mivara.CoroutineUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GroupGoodsCommentDetailClickListener implements View.OnClickListener {
    public final int type;
    public final GroupGoodsCommentDetailActivity activity;

    public GroupGoodsCommentDetailClickListener(GroupGoodsCommentDetailActivity activity, int i) {
        // 0 selects back, 1 the group buy dialog, and every other value the reply post.
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch(type ){
            case 0:
                GroupGoodsCommentDetailActivity backActivity = this.activity;
                int defaultIndex = GroupGoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(backActivity, "this$0");
                backActivity.onBackPressed();
                break;
            case 1:
                GroupGoodsCommentDetailActivity buyActivity = this.activity;
                int buyIndex = GroupGoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(buyActivity, "this$0");
                // A fresh GroupBuy is made on each click and carries only the goods set below.
                GroupBuy groupBuy = new GroupBuy();
                GroupGoods data = buyActivity.goods;
                if (data != null) {
                    groupBuy.setGoods(data);
                    Context context = buyActivity;
                    // Opens with the goods from that GroupBuy and the dialog's other defaults.
                    GroupBuyDialog groupBuyDialog = new GroupBuyDialog(context, groupBuy.getGoods());
                    // The callback gets the dialog, the GroupBuy, the activity and a 0L value.
                    GroupBuyCallback callback = new GroupBuyCallback(groupBuyDialog, groupBuy, buyActivity, 0L);
                    // The callback is set before show, so it is in place when the dialog first
                    // appears.
                    groupBuyDialog.callback=callback;
                    groupBuyDialog.show();
                    return;
                }
                // When the screen has no goods yet, this throws and no dialog opens.
                Intrinsics.throwUninitializedPropertyAccessException("groupGoods");
                throw null;
            default:
                GroupGoodsCommentDetailActivity replyActivity = this.activity;
                int replyIndex = GroupGoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(replyActivity, "this$0");
                String reply = ((RoundedEditText) replyActivity.findViewById(R.id.comment_reply_input)).getEditableText().toString();
                // Only non-blank text is posted; whitespace alone does nothing.
                if (!kotlin.text.StringsKt.isBlank(reply)) {
                    GoodsCommentPresenter presenter = replyActivity.presenter;
                    if (presenter != null) {
                        // The post is bound to the activity's lifecycle, and the group-specific
                        // callback handles the result.
                        CoroutineUtilsKt.bindToLifecycle(presenter.postReply(reply), replyActivity).subscribe(new GroupCommentReplyPostCallback(replyActivity));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    }
                }
                break;
        }
    }
}
