/*
 * getSdkInt reads Build.VERSION.SDK_INT, a constant of the running system, so its answer never
 * depends on the context passed.
 */
package app.core;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the device sent with location packets.
 */
public final class DeviceUtils {
    private DeviceUtils() {}

    /** The Android API level of the device. */
    public static int getSdkInt(Context context) {
        return Build.VERSION.SDK_INT;
    }
}
