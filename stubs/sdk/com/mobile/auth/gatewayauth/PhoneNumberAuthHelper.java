// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): no registry serves it and carrier sign-in can't run here.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-tap sign-in is never available here: getLoginToken answers onTokenFailed with code
 * {@link #CODE_UNAVAILABLE} (not "700000", which means "user cancelled"), so the app falls back
 * to SMS sign-in. No auth page is ever shown.
 */
public class PhoneNumberAuthHelper {
    public static final String CODE_UNAVAILABLE = "600002";
    private static PhoneNumberAuthHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    // The page is never shown, so its look, custom views and click listener are not kept.
    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String key, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    /** Reports the failure to the listener set at the time of delivery, on the main looper. */
    public void getLoginToken(Context context, int timeoutMs) {
        // The timeout is ignored and the failure is posted at once, where the SDK opens the auth
        // page and waits up to timeoutMs for a token.
        main.post(() -> {
            TokenResultListener l = listener;
            if (l != null) {
                l.onTokenFailed("{\"code\":\"" + CODE_UNAVAILABLE
                        + "\",\"msg\":\"phone-number sign-in is not available\"}");
            }
        });
    }

    public void quitLoginPage() {
    }
}
