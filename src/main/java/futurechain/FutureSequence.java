/*
 * A ListenableFuture wrapper that forwards every Future method to delegate and adds transformAsync
 * so steps can be chained fluently. Each call wraps Guava's Futures.transformAsync over delegate
 * in a new FutureSequence and leaves this one unchanged.
 */
package futurechain;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose steps are chained one after another (CameraX FutureChain); delegate is the
 * future it stands for.
 */
public class FutureSequence<V> implements ListenableFuture<V> {
    public final ListenableFuture<V> delegate;

    protected FutureSequence(ListenableFuture<V> delegate) {
        this.delegate = delegate;
    }

    public static <V> FutureSequence<V> from(ListenableFuture<V> future) {
        // Reuses an existing FutureSequence instead of wrapping it twice; the cast is unchecked,
        // so the type parameter depends on the caller.
        return future instanceof FutureSequence ? (FutureSequence<V>) future : new FutureSequence<>(future);
    }

    public <T> FutureSequence<T> transformAsync(AsyncFunction<? super V, T> function, Executor executor) {
        // function runs on executor after delegate succeeds. If delegate fails or is cancelled,
        // the step is skipped and the same outcome reaches the new future.
        return new FutureSequence<>(Futures.transformAsync(delegate, function, executor));
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancels delegate itself, and futures built from it by transformAsync then end cancelled
        // too.
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
