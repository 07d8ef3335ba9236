/*
 * Answers whether the active network is Wi-Fi or mobile, using the application context from
 * AppGlobals so callers need no Context.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrivia.base.AppGlobals;

/**
 * The kind of network the app is connected through.
 */
public final class NetState {
    private NetState() {}

    public static boolean isWifiConnected() {
        return isConnected(ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected() {
        return isConnected(ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(int type) {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network and a network not yet connected all count as not
        // connected. Only the active network is checked, so both answers can be false but never
        // both true.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
