// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.adapter;

import android.app.Activity;
import android.view.View;

/** The preview pager's adapter: a tap on a page closes the preview. Named by the app's merged listeners. */
public class PictureSimpleFragmentAdapter {
    /** Click on a page. */
    public static void b(PictureSimpleFragmentAdapter adapter, View view) {
        if (view.getContext() instanceof Activity) ((Activity) view.getContext()).finish();
    }

    /** Tap on a zoomable photo. */
    public static void c(PictureSimpleFragmentAdapter adapter, View view, float x, float y) {
        b(adapter, view);
    }
}
