// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.camera;

import android.view.View;

/** The picker's camera view. Named by the app's merged listeners. */
public class CustomCameraView {
    public boolean frontFacing;

    /** Click on the switch button: swaps the lens. */
    public static void a(CustomCameraView cameraView, View view) {
        // Only flips the flag, whereas the library rebinds the camera to the other lens.
        cameraView.frontFacing = !cameraView.frontFacing;
    }
}
