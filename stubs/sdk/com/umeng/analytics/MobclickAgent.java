// Stand-in for Umeng analytics (com.umeng.umsdk:common): the served jar fails the JVM's bytecode verifier, and its
// service is the maker's. Events and errors are kept in memory for whoever wants to look.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Every event id, error and sign-off reported, in order. */
    public static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        REPORTED.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        REPORTED.add(eventId + " " + params);
    }

    public static void onProfileSignOff() {
        REPORTED.add("signOff");
    }

    public static void reportError(Context context, String error) {
        REPORTED.add("error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        REPORTED.add("error " + error);
    }
}
