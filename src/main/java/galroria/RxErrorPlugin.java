/*
 * Last-resort handler for RxJava errors that cannot be delivered. onError normalizes the error,
 * hands it to the installed errorHandler, and otherwise routes it to the current thread's uncaught
 * exception handler. wrapObservable returns its argument unchanged.
 */
package galroria;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class RxErrorPlugin {
    public static volatile Consumer<? super Throwable> errorHandler;
    public static volatile boolean hasHandler;

    public static void onError(Throwable error) {
        // The handler is read once here, so a concurrent change to errorHandler does not affect
        // this call.
        Consumer handler = RxErrorPlugin.errorHandler;
        Throwable reported;
        if(error == null) {
            reported = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        }
        else {
            // These types are passed through as they are; any other error, such as an IOException,
            // is first wrapped in UndeliverableException.
            boolean isBug = error instanceof OnErrorNotImplementedException || error instanceof MissingBackpressureException || error instanceof IllegalStateException || error instanceof NullPointerException || error instanceof IllegalArgumentException || error instanceof CompositeException;
            if(!isBug) {
                error = new UndeliverableException(error);
            }

            reported = error;
        }

        if(handler != null) {
            try {
                handler.accept(reported);
                return;
            }
            catch(Throwable handlerError) {
                // If the handler itself throws, that error goes to the uncaught handler, and the
                // original error is then reported below as well.
                handlerError.printStackTrace();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, handlerError);
            }
        }

        reported.printStackTrace();
        Thread current = Thread.currentThread();
        current.getUncaughtExceptionHandler().uncaughtException(current, reported);
    }

    public static <T> Observable<T> wrapObservable(Observable<T> observable) {
        return observable;
    }
}
