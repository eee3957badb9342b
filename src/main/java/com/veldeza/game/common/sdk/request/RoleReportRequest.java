/*
 * Posts the role and user fields set through BaseRequest to the server's role path.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;

public class RoleReportRequest extends BaseRequest {
    public void request(Context context, RequestCallback callback) {
        post("role", callback);
    }
}
