/*
 * Connects a SurfaceRequest result callback to a CaptureCompleter: each accepted result is set on
 * the completer, which completes the future handed out for it.
 */
package completion;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

import concurrent.CameraCaptureHost;

/**
 * Finishes a completer with the surface result it receives.
 */
public final class CompleterConsumer implements Consumer<SurfaceRequest.Result> {
    public final CameraCaptureHost.CaptureCompleter completer;

    public CompleterConsumer(CameraCaptureHost.CaptureCompleter completer) {
        this.completer = completer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(SurfaceRequest.Result result) {
        // Only the first set completes the future; a later result returns false and is dropped.
        completer.set(result);
    }
}
