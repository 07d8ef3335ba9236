/*
 * Routes an image-available notice from an ImageQueue to one of three handlers picked by kind,
 * with target cast to the matching type. Kind 0 hands the latest image to a capture completer,
 * closing it if refused and failing the completer on a null image or IllegalStateException. Kind 1
 * drains images into a frame holder keyed by timestamp while holding its payload lock. Any other
 * kind attaches the queue as the source of a surface output under its pending lock.
 */
package app.handler;

import android.util.Log;
import c2.CameraCaptureHost.CaptureCompleter;
import o.ImageQueue;

public final class ImageCallback implements ImageQueue.Listener {
    /**
     * Picks the branch in onImageAvailable; the shown constructor always sets 0.
     */
    public final int kind;
    /**
     * Cast per kind: CaptureCompleter for 0, FrameHolder for 1, SurfaceOutput otherwise.
     */
    public final Object target;

    public ImageCallback(CaptureCompleter captureCompleter) {
        this.kind = 0;
        this.target = captureCompleter;
    }

    @Override
    public final void onImageAvailable(ImageQueue imageQueue) {
        CapturedImage image;
        switch (this.kind) {
            case 0:
                CaptureCompleter captureCompleter = (CaptureCompleter) this.target;
                try {
                    image = imageQueue.acquireLatest();
                    if (image != null) {
                        // A false result means the image was not accepted, so this callback closes
                        // it instead of leaving it open.
                        if (!captureCompleter.complete(image)) {
                            image.close();
                            return;
                        }
                        return;
                    }
                    // A null image still settles the completer, as a failure.
                    captureCompleter.fail(new IllegalStateException("Unable to acquire image"));
                    return;
                } catch (IllegalStateException e) {
                    captureCompleter.fail(e);
                    return;
                }
            case 1:
                FrameHolder frameHolder = (FrameHolder) this.target;
                // Once the holder is closed, nothing more is acquired.
                synchronized (frameHolder.payload) {
                    if (!frameHolder.closed) {
                        int acquired = 0;
                        // Runs at most getCapacity() passes, so capacity 4 with six queued images
                        // takes four. A null image, or an exception that leaves image null, ends
                        // the loop through the condition.
                        do {
                            acquired++;
                            image = null;
                            try {
                                image = imageQueue.acquireNext();
                                if (image != null) {
                                    // Each image is stored under its capture timestamp, and
                                    // releaseAll runs after every insert.
                                    frameHolder.entries.put(image.getInfo().getTimestamp(), image);
                                    frameHolder.releaseAll();
                                } else {
                                    continue;
                                }
                            } catch (IllegalStateException e2) {
                                if (AppLog.isDebugEnabled("MetadataImageReader")) {
                                    Log.d(AppLog.truncateTag("MetadataImageReader"), "Failed to acquire next image.", e2);
                                    continue;
                                } else {
                                    continue;
                                }
                            }
                        } while (image != null && acquired < imageQueue.getCapacity());
                        return;
                    }
                    return;
                }
            default:
                SurfaceOutput surfaceOutput = (SurfaceOutput) this.target;
                synchronized (surfaceOutput.pending) {
                    surfaceOutput.attachSource(imageQueue);
                }
                return;
        }
    }
}
