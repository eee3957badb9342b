/*
 * Puts the given login credentials into the JSON body under snake_case keys and posts them to the
 * login path. Fields whose setters were never called are not sent, and calling a setter twice
 * keeps the last value.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;

public class LoginRequest extends BaseRequest {
    public void setToken(String token) {
        put("token", token);
    }

    public void setOpenId(String openId) {
        put("open_id", openId);
    }

    public void setAccessToken(String accessToken) {
        put("access_token", accessToken);
    }

    public void setLoginType(String loginType) {
        put("login_type", loginType);
    }

    public void setAppId(String appId) {
        put("app_id", appId);
    }

    public void request(Context context, RequestCallback callback) {
        post("login", callback);
    }
}
