package app.handler;

import android.util.Log;
import o.ImageQueue;

public final class ImageDiscarder implements ImageQueue.Listener {
    public static final ImageDiscarder INSTANCE = new ImageDiscarder();

    /**
     * Images that arrive with no consumer are closed immediately.
     */
    @Override
    public final void onImageAvailable(ImageQueue imageQueue) {
        CameraBinder.Defaults defaults = CameraBinder.DEFAULT_CONFIG;
        // try-with-resources closes the image. If the image is null, nothing is closed and "null"
        // is logged.
        try (CapturedImage image = imageQueue.acquireLatest()) {
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }
}
