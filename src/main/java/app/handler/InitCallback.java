package app.handler;

import concurrent.CameraCaptureHost;
import futures.FutureCallback;

/**
 * Finishes the init completer with the outcome of the init chain.
 */
public class InitCallback implements FutureCallback {
    public final CameraCaptureHost.CaptureCompleter completer;
    public final OrderFetchFunction cameraX;

    public InitCallback(final CameraCaptureHost.CaptureCompleter completer, final OrderFetchFunction cameraX) {
        this.completer = completer;
        this.cameraX = cameraX;
    }

    @Override
    public void onFailure(Throwable t) {
        AppLog.warn("CameraX", "CameraX initialize() failed", t);
        // Shutdown runs under INIT_LOCK and only when the failed instance is still the current one.
        // The completer fails afterwards, outside the lock.
        synchronized (OrderFetchFunction.INIT_LOCK) {
            if (OrderFetchFunction.instance == this.cameraX) {
                OrderFetchFunction.shutdownLocked();
            }
        }
        this.completer.setException(t);
    }

    @Override
    public void onSuccess(final Object o) {
        final Void void1 = (Void) o;
        // Success carries no value; the completer is set to null.
        this.completer.set(null);
    }
}
