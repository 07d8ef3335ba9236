// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

/** The preview that openExternalPreview / externalPictureVideo start; it shows nothing and finishes. */
public class PictureExternalPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** Type only: named by the app's merged listeners for library lambdas (see the report). */
    public static class SimpleFragmentAdapter {
        /** Tap on a zoomable photo: closes the preview. */
        public static void a(SimpleFragmentAdapter adapter, android.view.View view, float x, float y) {
            c(adapter, view);
        }

        /** Click on a page: closes the preview. */
        public static void c(SimpleFragmentAdapter adapter, android.view.View view) {
            if (view.getContext() instanceof Activity) ((Activity) view.getContext()).finish();
        }
    }
}
