package galroria;

import errors.CheckedException;
import errors.CompositeError;
import errors.ExceptionWrapper;
import errors.UndeliverableException;

import functions.ErrorConsumer;

import helpers.ExceptionFactory;

import reactive.Observable;

public final class RxErrorPlugin {
    public static volatile ErrorConsumer<? super Throwable> errorHandler;
    public static volatile boolean hasHandler;

    /**
     * Last stop for errors with nowhere else to go. A null error is replaced by a descriptive
     * exception, and errors outside the listed types are wrapped in CompositeError first.
     */
    public static void onError(Throwable error) {
        ErrorConsumer handler = RxErrorPlugin.errorHandler;
        Throwable reported;
        if(error == null) {
            reported = ExceptionFactory.create("onError called with a null Throwable.");
        }
        else {
            boolean isBug = error instanceof CheckedException || error instanceof ExceptionWrapper || error instanceof IllegalStateException || error instanceof NullPointerException || error instanceof IllegalArgumentException || error instanceof UndeliverableException;
            if(!isBug) {
                error = new CompositeError(error);
            }

            reported = error;
        }

        // If the handler itself throws, its error and then the original both reach the thread's
        // uncaught-exception handler.
        if(handler != null) {
            try {
                handler.accept(reported);
                return;
            }
            catch(Throwable handlerError) {
                handlerError.printStackTrace();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, handlerError);
            }
        }

        // With no handler set, print and pass to the current thread's uncaught-exception handler.
        reported.printStackTrace();
        Thread current = Thread.currentThread();
        current.getUncaughtExceptionHandler().uncaughtException(current, reported);
    }

    public static <T> Observable<T> wrapObservable(Observable<T> observable) {
        return observable;
    }
}
