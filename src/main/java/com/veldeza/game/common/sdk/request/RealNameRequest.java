package com.veldeza.game.common.sdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;

/** status asks whether the user is verified; submit sends the name and ID number. */
public class RealNameRequest extends BaseRequest {
    public void setType(int type) {
        put("type", type);
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setIdNumber(String idNumber) {
        put("id_number", idNumber);
    }

    public void status(Context context, RequestCallback callback) {
        post("realname/status", callback);
    }

    public void submit(Context context, RequestCallback callback) {
        post("realname/submit", callback);
    }
}
