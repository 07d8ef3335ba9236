// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Entry point: create(activity), then openGallery(..) or themeStyle(..) give a PictureSelectionModel. */
public final class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        // The style id is ignored here, whereas the library applies it as the picker's theme.
        // Choose mode 0 is ofAll, so videos can be picked too.
        return new PictureSelectionModel(this, 0);
    }

    /** The media a picker result carries; empty for a null or cancelled result. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (list instanceof List) {
                return (List<LocalMedia>) list;
            }
        }
        return new ArrayList<>();
    }
}
