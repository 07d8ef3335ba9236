/*
 * Lets code that owns a CallbackToFutureAdapter completer register work to run on the given
 * executor if the matching future is cancelled.
 */
package concurrent;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/**
 * Runs listeners when the future handed out for a completer is cancelled.
 */
public final class CancellationFuture {
    public final CallbackToFutureAdapter.Completer<?> completer;

    public CancellationFuture(CallbackToFutureAdapter.Completer<?> completer) {
        this.completer = completer;
    }

    public void addListener(Runnable listener, Executor executor) {
        // The listener runs only on cancellation, never on normal completion.
        completer.addCancellationListener(listener, executor);
    }
}
