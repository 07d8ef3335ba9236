/*
 * Holds a CallbackListener that only forwards to FutureUtils.CallbackListener so this package can
 * name it. The private constructor prevents instances.
 */
package futures;

import java.util.concurrent.Future;

import futurechain.FutureUtils;

/**
 * Future helpers (CameraX Futures).
 */
public final class Futures {
    private Futures() {
    }

    /**
     * Added as a listener of future: passes its outcome to callback once it is done.
     */
    public static class CallbackListener<V> extends FutureUtils.CallbackListener<V> {
        public CallbackListener(Future<V> future, com.google.common.util.concurrent.FutureCallback<? super V> callback) {
            super(future, callback);
        }
    }
}
