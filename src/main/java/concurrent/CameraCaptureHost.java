/*
 * Wraps androidx CallbackToFutureAdapter so that a callback-style operation can complete a
 * ListenableFuture. toFuture hands the callback a CaptureCompleter wrapping the adapter's
 * completer, and the callback finishes the future by calling set, setException or setCancelled on
 * it.
 */
package concurrent;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Turns a callback-style operation into a ListenableFuture (androidx CallbackToFutureAdapter):
 * the operation gets a completer and finishes the future through it.
 */
public class CameraCaptureHost {
    /**
     * Finishes the future it was handed out for.
     */
    public static class CaptureCompleter<T> {
        public final CallbackToFutureAdapter.Completer<T> completer;

        public CaptureCompleter(CallbackToFutureAdapter.Completer<T> completer) {
            this.completer = completer;
        }

        /**
         * Each of these returns whether this call settled the future; once one has succeeded, the
         * others return false.
         */
        public boolean set(T value) {
            return completer.set(value);
        }

        public boolean setException(Throwable t) {
            return completer.setException(t);
        }

        public boolean setCancelled() {
            return completer.setCancelled();
        }
    }

    /**
     * Starts the operation; the returned object labels the future for diagnostics.
     */
    public interface CaptureCallback {
        /**
         * An exception thrown here fails the returned future with that exception.
         */
        Object attach(CaptureCompleter captureCompleter) throws Exception;
    }

    @SuppressWarnings("unchecked")
    public static <T> ListenableFuture<T> toFuture(CaptureCallback callback) {
        return CallbackToFutureAdapter.getFuture(completer -> callback.attach(new CaptureCompleter<>(completer)));
    }
}
