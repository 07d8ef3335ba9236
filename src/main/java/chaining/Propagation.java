/*
 * Links a source future to a completer. propagate adds one listener that settles the completer on
 * the given executor, and can also cancel the source from the completer's side.
 */
package chaining;

import androidx.arch.core.util.Function;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import concurrent.CameraCaptureHost;

/**
 * Passes the outcome of one future, transformed, to a completer (CameraX propagateTransform).
 */
public final class Propagation {
    /**
     * The identity transform: the value is passed on unchanged.
     */
    public static final Function<Object, Object> DEFAULT = input -> input;

    private Propagation() {
    }

    /**
     * Once input is done, completes completer with function applied to its value, or with its
     * failure or cancellation. With propagateCancellation, cancelling the completer's future
     * cancels input too.
     */
    @SuppressWarnings("unchecked")
    public static void propagate(boolean propagateCancellation, ListenableFuture input, Function function,
            CameraCaptureHost.CaptureCompleter completer, Executor executor) {
        if (propagateCancellation) {
            // Runs on the direct executor, so cancelling the completer's future cancels input on
            // that same thread. Passing true lets a running input be interrupted.
            completer.completer.addCancellationListener(() -> input.cancel(true), CameraXExecutors.directExecutor());
        }
        input.addListener(() -> {
            try {
                // getDone cannot block here because the listener fires only after input finishes.
                // A function that throws falls to the last catch and fails the completer.
                completer.set(function.apply(Futures.getDone(input)));
            } catch (ExecutionException e) {
                // Unwraps the ExecutionException so the completer fails with input's own cause.
                completer.setException(e.getCause());
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (Throwable t) {
                completer.setException(t);
            }
        }, executor);
    }
}
