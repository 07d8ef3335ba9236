package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future whose cancellation is not passed on to the future made from it.
 */
public interface CancellationToken<V> extends ListenableFuture<V> {
}
