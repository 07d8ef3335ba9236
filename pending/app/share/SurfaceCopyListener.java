package app.share;

import android.view.PixelCopy;

import app.handler.j1_2;

public final class SurfaceCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    /**
     * One shared instance is enough, because the listener keeps no state.
     */
    public static final SurfaceCopyListener INSTANCE = new SurfaceCopyListener();

    @Override
    public final void onPixelCopyFinished(int result) {
        // PixelCopy.SUCCESS is 0. Any other result code is logged with its number.
        if (result == 0) {
            j1_2.a("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() succeeded");
        } else {
            j1_2.b("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() failed with error " + result, null);
        }
    }
}
