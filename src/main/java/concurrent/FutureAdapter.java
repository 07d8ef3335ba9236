/*
 * The same bridge as CameraCaptureHost.toFuture, except that the operation receives a
 * FutureAdapter.Completer. That completer also carries a CancellationFuture, so the operation can
 * both finish the future and react when it is cancelled.
 */
package concurrent;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * CallbackToFutureAdapter with the resolver method named startCapture.
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    public interface Resolver {
        Object startCapture(Completer completer) throws Exception;
    }

    /**
     * A completer that also exposes cancellation of its future.
     */
    public static final class Completer<T> extends CameraCaptureHost.CaptureCompleter<T> {
        public final CancellationFuture cancellationFuture;

        public Completer(CallbackToFutureAdapter.Completer<T> completer) {
            super(completer);
            // The base completer and cancellationFuture wrap the same adapter completer, so both
            // act on one future.
            this.cancellationFuture = new CancellationFuture(completer);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ListenableFuture<T> getFuture(Resolver resolver) {
        return CallbackToFutureAdapter.getFuture(completer -> resolver.startCapture(new Completer<>(completer)));
    }
}
