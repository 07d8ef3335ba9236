// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): no registry serves it and carrier sign-in can't run here.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/** Clicks on the auth page; the stand-in shows no page, so it never calls this. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject json);
}
