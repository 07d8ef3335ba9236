package app.handler;

import cameraimpl.ImageSource;
import impl.ImageReaderProxy;

/**
 * Image-available listener that keeps a reference to a PendingCapture.
 */
public class PendingCaptureListener implements ImageSource.OnImageAvailableListener {
    public PendingCapture capture;
    public ImageSource callback;

    /**
     * An image for the pending capture has arrived: its completer finishes.
     */
    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        synchronized (capture.lock) {
            capture.completer.set(null);
        }
    }
}
