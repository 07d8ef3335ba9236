/*
 * Runs RxJava tasks on an Android Handler. Each task is wrapped in a ScheduledRunnable and posted
 * as a delayed Message, and that wrapper is also the Disposable handed back. scheduleDirect posts
 * straight to the handler, while createWorker returns a HandlerWorker that tags its messages with
 * itself so dispose can remove them all in one call. Exceptions thrown by a task go to
 * RxErrorPlugin instead of leaving the handler's dispatch.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.core.Scheduler;
import galroria.RxErrorPlugin;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Each call makes a new worker with its own disposed flag, so disposing one leaves other
        // workers and direct tasks untouched.
        return new HandlerWorker(HandlerScheduler.this.handler, true);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(
            Runnable run,
            long delay,
            TimeUnit unit) {

        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);
        // Asynchronous messages are not held back by the looper's synchronization barriers; this
        // call needs API 22, which is why NewApi is suppressed.
        message.setAsynchronous(true);

        // toMillis truncates, so for example 1500 microseconds becomes a 1 ms delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // Disposing the returned wrapper removes the pending post if it has not run yet.
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile because dispose may run on a different thread from schedule, which reads the
         * flag both before and after posting.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(
                Runnable run,
                long delay,
                TimeUnit unit) {
            // Handed back when the worker is already disposed, so the caller gets a disposed
            // handle and nothing is posted.
            EmptyDisposable disposable = EmptyDisposable.INSTANCE;

            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            if (disposed) {
                return disposable;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check in case the worker was disposed while posting.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return disposable;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose token is this worker, which means all of its
            // tasks not yet run; a task already running is not interrupted.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removes any pending post of this wrapper; if it has already run, only the flag
            // changes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                // A failing task is caught here and passed to RxErrorPlugin.onError instead of
                // propagating through the Handler's message dispatch.
                RxErrorPlugin.onError(t);
            }
        }
    }
}
