// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

/** Named by the app's code only; it shows nothing and finishes. */
public class PictureSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** The permission dialog's cancel button: closes the dialog and the picker. */
    public static void e(PictureSelectorActivity activity, com.luck.picture.lib.dialog.PictureCustomDialog dialog, android.view.View view) {
        dialog.dismiss();
        activity.finish();
    }

    /** Whether the user asked for the original (uncompressed) images. */
    public boolean isCheckOriginalImage;

    /** The "original image" check box: records the choice. */
    public static void h(PictureSelectorActivity activity, android.widget.CompoundButton button, boolean isChecked) {
        activity.isCheckOriginalImage = isChecked;
    }
}
