/*
 * Checks throwable is non-null (str labels it in the error), passes th to the API manager's error
 * display, then prints throwable's stack trace; th and throwable may be different objects.
 */
package app.handler;

import app.network.ApiManager;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorLogUtil {
    public static void logError(Throwable throwable, String str, ApiManager apiManager, Throwable th) {
        Intrinsics.checkNotNullExpressionValue(throwable, str);
        apiManager.showError(th);
        throwable.printStackTrace();
    }
}
