// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;

/** The picker's plain dialog (the permission prompt). */
public class PictureCustomDialog extends Dialog {
    public PictureCustomDialog(Context context) {
        super(context);
    }
}
