/*
 * Lets one listener class serve three kinds of check handling. Each constructor stores its target
 * and a matching kind code, and onCheckedChanged casts the target back based on that code.
 */
package app.order.view;

import android.widget.CompoundButton;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import handler.CheckListener;

import kotlin.jvm.internal.Intrinsics;

// Forwards check changes to a listener or to one of the picture activities, chosen by kind.
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    /**
     * The constructors only ever set 0, 1 or 2, and each value matches the type stored in target.
     */
    public final int kind;

    public CheckChangeListener(CheckListener listener) {
        kind = 0;
        target = listener;
    }

    public CheckChangeListener(PicturePreviewActivity picturePreviewActivity) {
        kind = 1;
        target = picturePreviewActivity;
    }

    public CheckChangeListener(PictureSelectorActivity pictureSelectorActivity) {
        kind = 2;
        target = pictureSelectorActivity;
    }

    /**
     * The cast in each branch depends on kind and target having been set together by one
     * constructor.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        switch (kind) {
            case 0:
                CheckListener checkListener = (CheckListener) target;
                Intrinsics.checkNotNullParameter(checkListener, "$listener");
                checkListener.onChecked(flag);
                return;
            case 1:
                // Passes the button and its new checked state on to the preview activity's static
                // handler.
                PicturePreviewActivity.e((PicturePreviewActivity) target, compoundButton, flag);
                return;
            default:
                // The default branch covers kind 2, the selector activity.
                PictureSelectorActivity.h((PictureSelectorActivity) target, compoundButton, flag);
                return;
        }
    }
}
