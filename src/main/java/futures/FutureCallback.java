package futures;

/**
 * Receives the outcome of a future.
 */
public interface FutureCallback<V> extends com.google.common.util.concurrent.FutureCallback<V> {
}
