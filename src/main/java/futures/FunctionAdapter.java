/*
 * Adapts an RxJava Function, whose apply may throw checked exceptions, to an AsyncFunction step.
 */
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.rxjava3.functions.Function;

/**
 * Runs a plain function as an async step: its result, or its failure, is an already completed
 * future.
 */
public final class FunctionAdapter<I, O> implements AsyncFunction<I, O> {
    public final Function<? super I, ? extends O> function;

    public FunctionAdapter(Function<? super I, ? extends O> function) {
        this.function = function;
    }

    @Override
    public ListenableFuture<O> apply(I input) {
        // Any throwable, checked or not, becomes a failed future instead of escaping apply, so the
        // next step or callback sees it as this step's failure.
        try {
            return Futures.immediateFuture(function.apply(input));
        } catch (Throwable t) {
            return Futures.immediateFailedFuture(t);
        }
    }
}
