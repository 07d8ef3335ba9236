/*
 * A holder that cannot be instantiated, for Failed: an AbstractFuture completed with its cause in
 * the constructor. Its listeners run at once, and get throws an ExecutionException wrapping the
 * cause.
 */
package futures;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Futures that are done from the start.
 */
public final class ImmediateFuture {
    private ImmediateFuture() {
    }

    /**
     * A future that has already failed with the given cause.
     */
    public static final class Failed<V> extends AbstractFuture<V> {
        public Failed(Throwable cause) {
            setException(cause);
        }
    }
}
