/*
 * Routes a click to one of seven actions, picked by the constructor that built the listener:
 * previewing comment images, toggling a question tag, using or receiving a red bag in the coupon
 * dialog, picking a receive time, or sending a feed like action. Each constructor stores a fixed
 * type code with two context objects and a list position. onClick reads that code and casts target
 * and payload back to the types that constructor took. A listener is meant to be made per bound
 * item, so the stored position is the index of the item whose view was clicked.
 */
package app.comment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import app.viewbinding.CouponDialogBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listener3.FeedViewHolder;
import app.order.ui.CouponDialog;
import app.order.ui.CouponUseCallback;
import app.order.ui.ReceiveTimePopup;
import app.order.ui.ReceiveTimeSelectListener;
import app.order.ui.RedBagSelectListener;
import app.view.ViewLifecycle;

import com.cyrivia.base.widget.RoundedLinearLayout;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.comment.GoodsCommentActivity;
import com.cyrivia.client.comment.GroupGoodsCommentActivity;
import com.cyrivia.client.coupon.CanUseRedBag;
import com.cyrivia.client.engineer.EngineerAskActivity;
import com.cyrivia.client.engineer.QuestionTag;
import com.cyrivia.client.surf.Feed;
import com.cyrivia.client.widget.PreviewImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * A wrong cast cannot happen through these constructors, because each one pairs its type code with
 * the argument types that the matching switch branch expects.
 */
public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 and 1 are the image previews, 2 the question tag, 3 the red
     * bag, 4 and 5 the child and parent receive times, and 6 the feed action, which onClick
     * handles in its default branch.
     */
    public final int type;
    /**
     * For the image, popup and feed types this holds the object whose members the branch uses; for
     * the tag and red bag types it holds the clicked model.
     */
    public final Object target;
    public final int position;
    /**
     * Holds the second context object, whose runtime type depends on the type code and may be an
     * image list, an activity, a dialog or a view holder.
     */
    public final Object payload;

    public CommentActionClickListener(FeedViewHolder holder, Feed model, int position) {
        type=6;
        this.target = holder;
        this.payload = model;
        this.position = position;
    }

    public CommentActionClickListener(QuestionTag model, EngineerAskActivity activity, int position) {
        type=2;
        this.target = model;
        this.payload = activity;
        this.position = position;
    }

    public CommentActionClickListener(CanUseRedBag model, CouponDialog dialog, int position) {
        type=3;
        this.target = model;
        this.payload = dialog;
        this.position = position;
    }

    /**
     * The parent and child receive-time constructors differ only in the holder type, and that
     * overload alone decides whether a click selects a day row (type 5) or a time slot (type 4).
     */
    public CommentActionClickListener(ReceiveTimePopup popup, int position, ReceiveTimePopup.ParentTimeViewHolder holder) {
        type=5;
        this.target = popup;
        this.position = position;
        this.payload = holder;
    }

    public CommentActionClickListener(ReceiveTimePopup popup, int position, ReceiveTimePopup.ChildTimeViewHolder holder) {
        type=4;
        this.target = popup;
        this.position = position;
        this.payload = holder;
    }

    public CommentActionClickListener(GoodsCommentActivity activity, List<String> imageList, int position) {
        type=0;
        this.target = activity;
        this.payload = imageList;
        this.position = position;
    }

    public CommentActionClickListener(GroupGoodsCommentActivity activity, List<String> imageList, int position) {
        type=1;
        this.target = activity;
        this.payload = imageList;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Any code other than 0 to 5 falls into the default branch, so type 6 is the feed action.
        switch (type) {
            case 0:
                GoodsCommentActivity commentActivity = (GoodsCommentActivity)target;
                List imageList = (List)payload;
                int position = this.position;
                // These Intrinsics checks throw NullPointerException on a null target or payload
                // before any Intent is built.
                Intrinsics.checkNotNullParameter(commentActivity, "this$0");
                Intrinsics.checkNotNullParameter(imageList, "$imageList");
                Intent intent = new Intent(commentActivity, PreviewImageActivity.class);
                // The list must really be an ArrayList of strings, or this cast throws
                // ClassCastException; "current" tells the preview screen which image to show
                // first, for example 2 opens the third picture.
                intent.putStringArrayListExtra("images", (ArrayList<String>) imageList);
                intent.putExtra("current", position);
                commentActivity.startActivity(intent);
                break;
            case 1:
                GroupGoodsCommentActivity groupActivity = (GroupGoodsCommentActivity)target;
                List imageList1 = (List)payload;
                int position1 = this.position;
                Intrinsics.checkNotNullParameter(groupActivity, "this$0");
                Intrinsics.checkNotNullParameter(imageList1, "$imageList");
                Intent intent1 = new Intent(groupActivity, PreviewImageActivity.class);
                intent1.putStringArrayListExtra("images", (ArrayList<String>) imageList1);
                intent1.putExtra("current", position1);
                groupActivity.startActivity(intent1);
                break;
            case 2:
                QuestionTag tag = (QuestionTag)target;
                EngineerAskActivity askActivity = (EngineerAskActivity)payload;
                int position2 = this.position ;
                Intrinsics.checkNotNullParameter(tag, "$model");
                Intrinsics.checkNotNullParameter(askActivity, "this$0");
                // Flips the tag's own selected state, then redraws only that row instead of the
                // whole list.
                tag.setSelected(!tag.isSelected());
                RecyclerView.Adapter adapter = askActivity.questionTagAdapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(position2);
                    break;
                } else {
                    // Reached when the activity has not yet created its adapter; this call throws,
                    // so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("questionTagAdapter");
                    throw null;
                }
            case 3:
                CanUseRedBag redBag = (CanUseRedBag)target;
                CouponDialog dialog = (CouponDialog)payload;
                int position3 = this.position;
                Intrinsics.checkNotNullParameter(redBag, "$model");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // A red bag the user already holds is handed to the dialog's listener, if one is
                // set, and the dialog closes; otherwise the bag is first claimed from the server.
                if (redBag.is_has()) {
                    RedBagSelectListener redBagListener = dialog.dialogListener;
                    if (redBagListener != null) {
                        redBagListener.onRedBagSelected(redBag);
                    }
                    dialog.dismiss();
                    break;
                } else {
                    // The request runs on the IO scheduler and delivers its result on the Android
                    // main thread, so the callback can touch views.
                    io.reactivex.rxjava3.core.Single<BaseResponse> request = ApiManager.INSTANCE.getRedBagApi().receiveRedBag(redBag.getId()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
                    CouponDialogBinding binding = dialog.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Binding the request to the dialog's root view ties the subscription to that
                    // view's lifecycle; a missing binding throws before anything is subscribed.
                    RoundedLinearLayout root = (RoundedLinearLayout) binding.b;
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    io.reactivex.rxjava3.core.Single bound = ViewLifecycle.bindToView(request, root);
                    // CouponUseCallback gets the bag, dialog, position and context so it can react
                    // to the claim result for that row.
                    CouponUseCallback callback = new CouponUseCallback(redBag, dialog, position3, dialog.getContext());
                    bound.subscribe(callback);
                    break;
                }
            case 4:
                ReceiveTimePopup popup = (ReceiveTimePopup)target;
                int position4 = this.position;
                ReceiveTimePopup.ChildTimeViewHolder childHolder = (ReceiveTimePopup.ChildTimeViewHolder)payload;
                Intrinsics.checkNotNullParameter(popup, "this$0");
                Intrinsics.checkNotNullParameter(childHolder, "this$1");
                // Records the chosen slot before the listener reads it, so the callback gets the
                // slot just clicked.
                popup.selectedChildIndex = position4;
                childHolder.parent.notifyDataSetChanged();
                ReceiveTimeSelectListener timeListener = popup.listener;
                if (timeListener != null) {
                    // Reports the first and second values of the currently selected parent entry
                    // together with the slot index; with selectedParentIndex 1 and slot 3, that is
                    // parentTimes[1]'s pair plus 3.
                    timeListener.onReceiveTimeSelected(popup.parentTimes.get(popup.selectedParentIndex).getFirst(), popup.parentTimes.get(popup.selectedParentIndex).getSecond(), popup.selectedChildIndex);
                }
                // A null popup window is skipped, and the selection is still reported.
                PopupWindow popupWindow = popup.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    break;
                } else {
                    break;
                }
            case 5:
                ReceiveTimePopup parentPopup = (ReceiveTimePopup)target;
                int position5 = this.position;
                ReceiveTimePopup.ParentTimeViewHolder parentHolder = (ReceiveTimePopup.ParentTimeViewHolder)payload;
                Intrinsics.checkNotNullParameter(parentPopup, "this$0");
                Intrinsics.checkNotNullParameter(parentHolder, "this$1");
                // Picking a parent row only moves the selection and redraws the list; no listener
                // is called and the popup stays open.
                parentPopup.selectedParentIndex = position5;
                parentHolder.parent.notifyDataSetChanged();
                break;
            default:
                FeedViewHolder feedHolder = (FeedViewHolder)target;
                Feed feed = (Feed)payload;
                int position6 = this.position;
                Intrinsics.checkNotNullParameter(feedHolder, "this$0");
                Intrinsics.checkNotNullParameter(feed, "$model");
                // Passes the feed's id and the row position to the holder's likeClick handler,
                // which does the actual work.
                feedHolder.likeClick.onFeedAction(feed.getId(), position6);
                break;
        }
    }
}
