// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.dialog;

/** Type only: named by the app's merged listeners for library lambdas (see the report). */
public class PictureCustomDialog {
}
