// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): no registry serves it and carrier sign-in can't run here.
package com.mobile.auth.gatewayauth;

/** Look of the auth page. The stand-in never shows the page, so the builder ignores the values. */
public class AuthUIConfig {
    public static class Builder {
        public Builder setAppPrivacyOne(String a, String b) { return this; }
        public Builder setAppPrivacyTwo(String a, String b) { return this; }
        public Builder setNavColor(int a) { return this; }
        public Builder setNavHidden(boolean a) { return this; }
        public Builder setLightColor(boolean a) { return this; }
        public Builder setVendorPrivacyPrefix(String a) { return this; }
        public Builder setVendorPrivacySuffix(String a) { return this; }
        public Builder setAppPrivacyColor(int a, int b) { return this; }
        public Builder setAuthPageActIn(String a, String b) { return this; }
        public Builder setAuthPageActOut(String a, String b) { return this; }
        public Builder setLogoHidden(boolean a) { return this; }
        public Builder setLogoImgPath(String a) { return this; }
        public Builder setLogoWidth(int a) { return this; }
        public Builder setLogoHeight(int a) { return this; }
        public Builder setLogoOffsetY(int a) { return this; }
        public Builder setNumberColor(int a) { return this; }
        public Builder setNumberSize(int a) { return this; }
        public Builder setNumFieldOffsetY(int a) { return this; }
        public Builder setSloganOffsetY(int a) { return this; }
        public Builder setSloganTextSize(int a) { return this; }
        public Builder setSloganTextColor(int a) { return this; }
        public Builder setLogBtnText(String a) { return this; }
        public Builder setLogBtnTextColor(int a) { return this; }
        public Builder setLogBtnTextSize(int a) { return this; }
        public Builder setLogBtnHeight(int a) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int a) { return this; }
        public Builder setLogBtnBackgroundPath(String a) { return this; }
        public Builder setLogBtnLayoutGravity(int a) { return this; }
        public Builder setLogBtnOffsetY(int a) { return this; }
        public Builder setSwitchAccHidden(boolean a) { return this; }
        public Builder setSwitchAccText(String a) { return this; }
        public Builder setSwitchAccTextColor(int a) { return this; }
        public Builder setSwitchAccTextSize(int a) { return this; }
        public Builder setSwitchOffsetY_B(int a) { return this; }
        public Builder setPrivacyBefore(String a) { return this; }
        public Builder setPrivacyState(boolean a) { return this; }
        public Builder setPrivacyMargin(int a) { return this; }
        public Builder setPrivacyOffsetY_B(int a) { return this; }
        public Builder setPrivacyTextSize(int a) { return this; }
        public Builder setCheckboxHidden(boolean a) { return this; }
        public Builder setUncheckedImgPath(String a) { return this; }
        public Builder setCheckedImgPath(String a) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
