/*
 * Handles the profile screen's clicks: code 0 goes back, and any other code opens PictureSelector
 * to replace the avatar.
 */
package app.settings.click;

import com.cyrivia.client.settings.MyProfileActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import image.PickerImageEngine;
import kotlin.jvm.internal.Intrinsics;

public final class MyProfileClickListener implements android.view.View.OnClickListener {
    public final MyProfileActivity activity;
    // 0: go back, otherwise: pick and crop a new avatar
    public final int action;

    @Override
  public final void onClick(android.view.View view) {
        switch (action)
        {
            case 0:
            {
                MyProfileActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            default :
            {
                MyProfileActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Allows one still image from the gallery or camera, cropped to a 1:1 square under
                // a circular dim layer at quality 50. The result returns to the activity with
                // request code 1, which its result handling must match.
                PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).imageEngine(PickerImageEngine.createEngine()).isGif(false).maxSelectNum(1).selectionMode(1).isSingleDirectReturn(true).isCamera(true).isEnableCrop(true).circleDimmedLayer(true).withAspectRatio(1, 1).showCropGrid(false).showCropFrame(false).cutOutQuality(50).forResult(1);
                return;
            }
        }
    }

    public MyProfileClickListener(MyProfileActivity myProfileActivity, int action) {
        this.action = action;
        this.activity = myProfileActivity;
    }
}
