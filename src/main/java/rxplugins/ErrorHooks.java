/*
 * Sends errors to RxJavaPlugins.onError, so the app-wide RxJava error handler decides what happens
 * to them.
 */
package rxplugins;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Errors that no subscriber can take go to RxJava's global error handler.
 */
public final class ErrorHooks {
    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
