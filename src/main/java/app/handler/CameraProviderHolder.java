/*
 * The private constructor makes d the only instance; both public fields start null and are set by
 * other code.
 */
package app.handler;

import android.content.Context;

/**
 * The process-wide camera provider: the CameraX instance (b) and application context (c) it uses.
 */
public final class CameraProviderHolder {
    public static final CameraProviderHolder d = new CameraProviderHolder();

    public OrderFetchFunction b;
    public Context c;

    private CameraProviderHolder() {
    }
}
