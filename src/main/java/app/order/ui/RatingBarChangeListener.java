/*
 * Copies user-made rating changes from one appraisal row's RatingBar into its OrderAppraise model,
 * keeping a floor of 1; changes set by code are ignored.
 */
package app.order.ui;

import android.widget.RatingBar;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.client.R;
import com.cyrivia.client.order.OrderAppraiseActivity;
import com.cyrivia.client.order.orderApi.OrderAppraise;

public final class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final OrderAppraiseActivity.AppraiseViewHolder viewHolder;

    /**
     * Receives each accepted rating through setRatingBarNum.
     */
    public final OrderAppraise model;

    public RatingBarChangeListener(OrderAppraiseActivity.AppraiseViewHolder appraiseViewHolder, OrderAppraise orderAppraise) {
        this.viewHolder = appraiseViewHolder;
        this.model = orderAppraise;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        OrderAppraiseActivity.AppraiseViewHolder this$0 = this.viewHolder;
        OrderAppraise model = this.model;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");
        // Changes made by code, including the setRating(1.0f) below, arrive with fromUser false,
        // so they cannot loop back into this branch.
        if (fromUser) {
            // Ratings below 1 are pushed back to 1 on screen, and the model receives the
            // same value.
            if (rating < 1.0f) {
                ((RatingBar) this$0.itemView.findViewById(R.id.rating_bar)).setRating(1.0f);
                rating = 1.0f;
            }
            // E.g. a drag to 0.5 stores 1.0, while 3.5 is stored as is.
            model.setRatingBarNum(rating);
        }
    }
}
