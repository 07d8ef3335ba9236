/*
 * A FutureSequence whose from and transformAsync return FutureChain, so chains started here keep
 * this type.
 */
package futures;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import futurechain.FutureSequence;

/**
 * A future whose steps are chained one after another (CameraX FutureChain).
 */
public class FutureChain<V> extends FutureSequence<V> {
    protected FutureChain(ListenableFuture<V> delegate) {
        super(delegate);
    }

    public static <V> FutureChain<V> from(ListenableFuture<V> future) {
        return future instanceof FutureChain ? (FutureChain<V>) future : new FutureChain<>(future);
    }

    @Override
    public <T> FutureChain<T> transformAsync(AsyncFunction<? super V, T> function, Executor executor) {
        // super.transformAsync builds the transformed future inside a FutureSequence; only its
        // delegate is kept and rewrapped, dropping the extra wrapper.
        return new FutureChain<>(super.transformAsync(function, executor).delegate);
    }
}
