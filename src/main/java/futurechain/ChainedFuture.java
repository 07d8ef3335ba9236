/*
 * An AbstractFuture that is also a Runnable. Once registered as a listener of input, run applies
 * function to input's value and makes this future follow the returned future through setFuture.
 * The constructor does not register it.
 */
package futurechain;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Added as a listener of input: once input is done, applies function to its value and takes on
 * the outcome of the future the function returns.
 */
public class ChainedFuture<I, O> extends AbstractFuture<O> implements Runnable {
    public final AsyncFunction<? super I, ? extends O> function;
    public final ListenableFuture<? extends I> input;

    public ChainedFuture(AsyncFunction<? super I, ? extends O> function, ListenableFuture<? extends I> input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        // Skips the work if this future is already cancelled or set, so function is not called for
        // a finished chain.
        if (isDone()) {
            return;
        }
        try {
            I value = Futures.getDone(input);
            setFuture(function.apply(value));
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (Throwable t) {
            setException(t);
        }
    }
}
