/*
 * A ListenableFuture over one combined future built by Guava's allAsList or successfulAsList;
 * every Future method forwards to resultFuture.
 */
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The list of the values of several futures, in order (CameraX ListFuture). With allMustSucceed a
 * failure of one fails the list; otherwise a failed entry is null.
 */
public final class ListFuture<V> implements ListenableFuture<List<V>> {
    public final ListenableFuture<List<V>> resultFuture;

    public ListFuture(List<? extends ListenableFuture<? extends V>> futures, boolean allMustSucceed, Executor executor) {
        // allAsList fails as soon as one input fails or is cancelled, while successfulAsList waits
        // for all inputs and puts null for each failed or cancelled one. Both keep input order:
        // inputs giving 1, a failure and 3 yield [1, null, 3] without allMustSucceed.
        this.resultFuture = allMustSucceed ? Futures.allAsList(futures) : Futures.successfulAsList(futures);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        resultFuture.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling the combined future also tries to cancel the input futures that are still
        // running.
        return resultFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return resultFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return resultFuture.isDone();
    }

    @Override
    public List<V> get() throws InterruptedException, ExecutionException {
        return resultFuture.get();
    }

    @Override
    public List<V> get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return resultFuture.get(timeout, unit);
    }
}
