/*
 * A Runnable that wraps one future; running it cancels that future with true, so a step that is
 * already running may be interrupted.
 */
package app.handler;

import java.util.concurrent.Future;

/**
 * Cancels a capture chain.
 */
public final class CancelCaptureTask implements Runnable {
    public final Future<?> future;

    public CancelCaptureTask(Future<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        future.cancel(true);
    }
}
