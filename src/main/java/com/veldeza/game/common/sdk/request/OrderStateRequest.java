package com.veldeza.game.common.sdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;

/** Asks the server for an order's state; the reply's status is 1 once it is paid. */
public class OrderStateRequest extends BaseRequest {
    public void setOrderId(String orderId) {
        put("order_id", orderId);
    }

    public void request(Context context, RequestCallback callback) {
        post("order/state", callback);
    }
}
