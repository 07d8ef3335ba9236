/*
 * Static entry point for the device id; it hands the given context to the DeviceIdUtils singleton.
 */
package app.core;

import android.content.Context;

import app.util.DeviceIdUtils;

/**
 * The device id the location core keys its stored values on.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {}

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.INSTANCE.getDeviceId(context);
    }
}
