/*
 * Posts to the balance path with whatever parameters were set beforehand, such as those from
 * setPayParams.
 */
package com.veldeza.game.common.channels.ysdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;

public class BalanceQueryRequest extends YsdkPayRequest {
    public void request(Context context, RequestCallback callback) {
        post("balance", callback);
    }
}
