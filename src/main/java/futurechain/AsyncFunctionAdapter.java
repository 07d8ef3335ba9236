/*
 * Adapts an androidx arch Function to Guava's AsyncFunction so it can serve as a transformAsync
 * step.
 */
package futurechain;

import androidx.arch.core.util.Function;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs a plain function as an async step: its result is an already completed future.
 */
public final class AsyncFunctionAdapter<I, O> implements AsyncFunction<I, O> {
    public final Function<? super I, ? extends O> function;

    public AsyncFunctionAdapter(Function<? super I, ? extends O> function) {
        this.function = function;
    }

    @Override
    public ListenableFuture<O> apply(I input) {
        // The function runs on the calling thread, and an exception it throws propagates out of
        // apply, so Futures.transformAsync fails the chained future with it.
        return Futures.immediateFuture(function.apply(input));
    }
}
