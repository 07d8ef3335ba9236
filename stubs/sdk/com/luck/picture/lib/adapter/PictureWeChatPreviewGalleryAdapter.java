// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.adapter;

import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

/** Type only, for the listener interface app/listener2/ActivityActionCallback implements. */
public class PictureWeChatPreviewGalleryAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position, LocalMedia media, View view);
    }
}
