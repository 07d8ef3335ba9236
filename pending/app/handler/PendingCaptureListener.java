package app.handler;

import cameraimpl.ImageSource;

/**
 * Image-available listener that keeps a reference to a PendingCapture.
 */
public class PendingCaptureListener implements ImageSource.OnImageAvailableListener {
    public PendingCapture capture;
}
