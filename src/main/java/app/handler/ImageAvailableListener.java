/*
 * Completes the given completer with the reader itself, not an image.
 * SafeCloseImageReader.setOnImageAvailableListener calls it on the executor it was given, passing
 * the wrapper.
 */
package app.handler;

import concurrent.CameraCaptureHost;
import impl.ImageReaderProxy;

/**
 * Finishes a picture's completer with the reader once an image is available.
 */
public final class ImageAvailableListener implements ImageReaderProxy.OnImageAvailableListener {
    public final CameraCaptureHost.CaptureCompleter completer;

    public ImageAvailableListener(CameraCaptureHost.CaptureCompleter completer) {
        this.completer = completer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        completer.set(imageReader);
    }
}
