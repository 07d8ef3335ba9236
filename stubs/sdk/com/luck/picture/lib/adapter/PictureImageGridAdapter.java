// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.adapter;

import android.view.View;

/** The gallery grid's adapter. Named by the app's merged listeners. */
public class PictureImageGridAdapter {
    public View.OnClickListener cameraListener;

    /** Click on the grid's camera cell: hands on to whoever listens for it. */
    public static void a(PictureImageGridAdapter adapter, View view) {
        if (adapter.cameraListener != null) adapter.cameraListener.onClick(view);
    }
}
