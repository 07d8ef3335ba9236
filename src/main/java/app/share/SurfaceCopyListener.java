/*
 * Logs the outcome of a PixelCopy request. Result 0, PixelCopy.SUCCESS, logs success; any other
 * code logs an error that includes the code.
 */
package app.share;

import android.view.PixelCopy;

import androidx.camera.core.Logger;

public final class SurfaceCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    /**
     * A single shared INSTANCE is enough because the listener keeps no state.
     */
    public static final SurfaceCopyListener INSTANCE = new SurfaceCopyListener();

    @Override
    public final void onPixelCopyFinished(int result) {
        if (result == 0) {
            Logger.d("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() succeeded");
        } else {
            Logger.e("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() failed with error " + result, null);
        }
    }
}
