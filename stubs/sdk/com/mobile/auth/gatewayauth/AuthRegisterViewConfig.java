// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): no registry serves it and carrier sign-in can't run here.
package com.mobile.auth.gatewayauth;

import android.view.View;

/** A custom view for the auth page. */
public class AuthRegisterViewConfig {
    /** The stand-in never shows the auth page, so the view and its click are not kept. */
    public static class Builder {
        public Builder setView(View view) { return this; }
        public Builder setRootViewId(int rootViewId) { return this; }
        public Builder setCustomInterface(CustomInterface customInterface) { return this; }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
