// Stand-in for Umeng's set-up (com.umeng.umsdk:common): the served jar fails the JVM's bytecode verifier, and its
// service is the maker's. It remembers whether the app set it up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }
}
