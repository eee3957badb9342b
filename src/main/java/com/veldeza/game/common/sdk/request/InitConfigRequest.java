/*
 * Posts the app's package name to the init path; the answer reaches the callback on the main
 * thread.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;

public class InitConfigRequest extends BaseRequest {
    public void request(Context context, RequestCallback callback) {
        put("package_name", context.getPackageName());
        post("init", callback);
    }
}
