// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): no registry serves it and carrier sign-in can't run here.
package com.mobile.auth.gatewayauth.model;

/** The token result, parsed by the app from the listener's JSON (fastjson bean). */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
