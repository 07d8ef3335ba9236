// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

/** Named by the app's code only; it shows nothing and finishes. */
public class PictureSelectorPreviewWeChatStyleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** The media shown; a click in the bottom gallery selects it. */
    public com.luck.picture.lib.entity.LocalMedia current;

    /** Click on an item of the bottom gallery. */
    public static void g(PictureSelectorPreviewWeChatStyleActivity activity, int position, com.luck.picture.lib.entity.LocalMedia media, android.view.View view) {
        activity.current = media;
    }
}
