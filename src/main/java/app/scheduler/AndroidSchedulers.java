/*
 * Provides one Scheduler that runs work on the Android main thread and is built once, when the
 * class is initialized. The static block gets it from SchedulerCallable, which returns
 * MainHolder's HandlerScheduler over a main-looper Handler. A null result is rejected, and any
 * failure is rethrown through ExceptionHelper.wrapOrThrow, which makes class initialization fail.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.core.Scheduler;

public final class AndroidSchedulers {

    public static final Scheduler MAIN_THREAD;

    static {
        SchedulerCallable callable = SchedulerCallable.INSTANCE;
        Scheduler scheduler;
        try {
            scheduler = (Scheduler) callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        MAIN_THREAD = scheduler;
    }

    /**
     * Returns the scheduler built at class initialization, failing with the given message if it is
     * null.
     */
    public static Scheduler getMainThread() {
        Scheduler scheduler = MAIN_THREAD;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    public static final class MainHolder {

        /**
         * Built when MainHolder is first used, around a Handler for the main looper, so every task
         * it runs goes on the main thread.
         */
        public static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }
}
