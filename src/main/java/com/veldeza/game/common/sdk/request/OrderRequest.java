/*
 * Copies a CommonPayInfoBean's product, amount, callback info, role and server fields into the
 * JSON body and posts it to the order path.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;

public class OrderRequest extends BaseRequest {
    /**
     * The bean must not be null; each getter's value goes in as it is, so amount keeps the type
     * that getAmount returns.
     */
    public void setPayInfo(CommonPayInfoBean payInfo) {
        put("cp_product_id", payInfo.getCpProductId());
        put("product_name", payInfo.getProductName());
        put("product_desc", payInfo.getProductDesc());
        put("amount", payInfo.getAmount());
        put("callback_info", payInfo.getCallbackInfo());
        put("role_id", payInfo.getRoleId());
        put("role_name", payInfo.getRoleName());
        put("server_id", payInfo.getServerId());
        put("server_name", payInfo.getServerName());
    }

    public void request(Context context, RequestCallback callback) {
        post("order", callback);
    }
}
