/*
 * Helpers for Guava futures: immediate wraps a value in an already completed future.
 * CallbackListener is a Runnable that, registered as a listener of a future, routes its outcome to
 * a FutureCallback's onSuccess or onFailure.
 */
package futurechain;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Small future helpers (CameraX Futures).
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static <V> ListenableFuture<V> immediate(V value) {
        return Futures.immediateFuture(value);
    }

    /**
     * Added as a listener of future: passes its outcome to callback once it is done.
     */
    public static class CallbackListener<V> implements Runnable {
        public final Future<V> future;
        public final FutureCallback<? super V> callback;

        public CallbackListener(Future<V> future, FutureCallback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            V value;
            try {
                // Futures.getDone needs future to be done; calling run earlier throws
                // IllegalStateException, which reaches onFailure through the catch below.
                value = Futures.getDone(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }
    }
}
