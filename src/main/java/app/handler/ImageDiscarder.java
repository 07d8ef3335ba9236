/*
 * Takes the latest image from a reader whose images are not wanted, logs it and closes it through
 * try-with-resources. A shared INSTANCE serves as the listener, and an IllegalStateException while
 * acquiring is logged as an error, not thrown.
 */
package app.handler;

import android.util.Log;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageDiscarder implements ImageReaderProxy.OnImageAvailableListener {
    public static final ImageDiscarder INSTANCE = new ImageDiscarder();

    @Override
    public final void onImageAvailable(ImageReaderProxy imageQueue) {
        CameraBinder.Defaults defaults = CameraBinder.DEFAULT_CONFIG;
        try (ImageProxy image = imageQueue.acquireLatestImage()) {
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }
}
