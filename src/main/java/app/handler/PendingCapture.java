/*
 * Holds a lock, a Void completer and a tag; PendingCaptureListener completes under the lock, and
 * CameraFunction reads the tag and attaches the bundle.
 */
package app.handler;

import cameraimpl.CaptureBundle;
import cameraimpl.ImageSource;
import concurrent.CameraCaptureHost;

public class PendingCapture implements ImageSource {
    public Object lock;
    public CameraCaptureHost.CaptureCompleter<Void> completer;
    public String tag;

    public void setCaptureBundle(CaptureBundle requestIdentifier) {
        throw null;
    }
}
