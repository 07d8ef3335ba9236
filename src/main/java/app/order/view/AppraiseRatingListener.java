/*
 * Raises any rating of less than one star that the user sets on one of three rating bars on the
 * appraise screen back to exactly 1.0. Each instance serves a single bar, and its index picks
 * which view in the activity's binding gets reset. The activity's binding must be set before a low
 * rating arrives, or the handler throws.
 */
package app.order.view;

import android.widget.RatingBar;

import app.viewbinding.PickerDialogBinding;

import com.cyrivia.client.order.serviceOrder.ServiceOrderAppraiseActivity;

import kotlin.jvm.internal.Intrinsics;

// Keeps each appraise rating bar from being set below one star by the user.
public final class  AppraiseRatingListener implements android.widget.RatingBar.OnRatingBarChangeListener {

    /**
     * Selects the bar: 0 is firstPicker, 1 is leftView, and any other value is rightView.
     */
    public final int index;
    public final ServiceOrderAppraiseActivity activity;

    public AppraiseRatingListener(ServiceOrderAppraiseActivity serviceOrderAppraiseActivity, int index) {
        this.index = index;
        this.activity = serviceOrderAppraiseActivity;
    }

    /**
     * Each branch does the same thing to a different view, so a change to the rule has to be made
     * in all three branches.
     */
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch (index) {
            case 0:
                ServiceOrderAppraiseActivity serviceOrderAppraiseActivity = activity;
                int classInit = ServiceOrderAppraiseActivity.classInit;
                Intrinsics.checkNotNullParameter(serviceOrderAppraiseActivity, "this$0");
                // The fromUser check leaves ratings set from code alone, and RatingBar reports
                // setRating calls with fromUser false, so the reset below does not call this
                // method again. For example, dragging to 0.5 resets the bar to 1.0, while a rating
                // of exactly 1.0 stays as it is.
                if (fromUser && rating < 1.0f) {
                    PickerDialogBinding pickerDialogBinding = serviceOrderAppraiseActivity.binding;
                    // An unset binding raises UninitializedPropertyAccessException instead of a
                    // NullPointerException.
                    if (pickerDialogBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RatingBar) pickerDialogBinding.firstPicker).setRating(1.0f);
                    return;
                }
                return;
            case 1:
                ServiceOrderAppraiseActivity serviceOrderAppraiseActivity2 = activity;
                int classInit2 = ServiceOrderAppraiseActivity.classInit;
                Intrinsics.checkNotNullParameter(serviceOrderAppraiseActivity2, "this$0");
                // The same rule applies to the bar at index 1.
                if (fromUser && rating < 1.0f) {
                    PickerDialogBinding pickerDialogBinding2 = serviceOrderAppraiseActivity2.binding;
                    if (pickerDialogBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RatingBar) pickerDialogBinding2.leftView).setRating(1.0f);
                    return;
                }
                return;
            default:
                ServiceOrderAppraiseActivity serviceOrderAppraiseActivity3 = activity;
                int classInit3 = ServiceOrderAppraiseActivity.classInit;
                Intrinsics.checkNotNullParameter(serviceOrderAppraiseActivity3, "this$0");
                // The same rule applies to every index other than 0 or 1.
                if (fromUser && rating < 1.0f) {
                    PickerDialogBinding pickerDialogBinding3 = serviceOrderAppraiseActivity3.binding;
                    if (pickerDialogBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RatingBar) pickerDialogBinding3.rightView).setRating(1.0f);
                    return;
                }
                return;
        }
    }
}
