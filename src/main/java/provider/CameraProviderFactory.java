/*
 * Turns any context into the application context, so long-lived holders keep no activity.
 */
package provider;

import android.content.Context;

/**
 * The context a camera provider keeps: the application context, so no activity is leaked.
 */
public final class CameraProviderFactory {
    private CameraProviderFactory() {
    }

    public static Context getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        return appContext != null ? appContext : context;
    }
}
