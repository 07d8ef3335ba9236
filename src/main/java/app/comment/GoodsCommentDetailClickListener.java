/*
 * Handles two clicks on the goods comment detail screen, chosen by a type code: 0 goes back, and
 * any other value posts the text in the reply box as a reply. A reply is sent only when the text
 * is not blank. It goes through the activity's presenter and is bound to the activity's lifecycle,
 * and GoodsCommentDetailReplyPostCallback handles the result.
 */
package app.comment;

import android.view.View;

import com.cyrivia.base.widget.RoundedEditText;
import com.cyrivia.client.R;
import com.cyrivia.client.comment.GoodsCommentDetailActivity;

import mivara.CoroutineUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsCommentDetailClickListener implements View.OnClickListener {
    public final int type;
    public final GoodsCommentDetailActivity activity;

    public GoodsCommentDetailClickListener(GoodsCommentDetailActivity activity, int i) {
        // 0 selects the back action; every other value selects posting a reply.
        type=i;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch(type) {
            case 0:
                GoodsCommentDetailActivity backActivity = (GoodsCommentDetailActivity) activity;
                int defaultIndex = GoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(backActivity, "this$0");
                backActivity.onBackPressed();
                break;
            default:
                GoodsCommentDetailActivity replyActivity = (GoodsCommentDetailActivity) activity;
                int replyIndex = GoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(replyActivity, "this$0");
                // Reads the reply text at click time from the comment_reply_input view in the
                // activity's layout.
                String reply = ((RoundedEditText) replyActivity.findViewById(R.id.comment_reply_input)).getEditableText().toString();
                // Empty or whitespace-only input is ignored without any message, so no request is
                // made.
                if (!kotlin.text.StringsKt.isBlank(reply)) {
                    GoodsCommentPresenter presenter = replyActivity.presenter;
                    if (presenter != null) {
                        CoroutineUtilsKt.bindToLifecycle(presenter.postReply(reply), replyActivity).subscribe(new GoodsCommentDetailReplyPostCallback(replyActivity));
                        break;
                    } else {
                        // Throws when the presenter is not yet set, so a non-blank reply never
                        // falls through silently.
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    }
                }
                break;
        }
    }
}
