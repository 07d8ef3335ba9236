/*
 * Supplies the main-thread scheduler to the static initializer in AndroidSchedulers, through a
 * single shared Callable that returns MainHolder.scheduler.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

public final class SchedulerCallable implements Callable {

    public static final SchedulerCallable INSTANCE = new SchedulerCallable();

    @Override
    public final Object call() {
        Scheduler mainThread = AndroidSchedulers.MAIN_THREAD;
        return AndroidSchedulers.MainHolder.scheduler;
    }
}
