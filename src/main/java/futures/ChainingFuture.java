/*
 * A ChainedFuture under another name and package, taking Guava's AsyncFunction. All its behaviour
 * comes from ChainedFuture.run once it is registered as a listener of input.
 */
package futures;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import futurechain.ChainedFuture;

/**
 * Added as a listener of input: applies function to its value once it is done (CameraX
 * ChainingListenableFuture).
 */
public class ChainingFuture<I, O> extends ChainedFuture<I, O> {
    public ChainingFuture(AsyncFunction<? super I, ? extends O> function, ListenableFuture<? extends I> input) {
        super(function, input);
    }
}
