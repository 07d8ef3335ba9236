// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): no registry serves it and carrier sign-in can't run here.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** A click on a custom view added to the auth page. */
public interface CustomInterface {
    void onClick(Context context);
}
