/*
 * Copies the seven YsdkPayParams values into request fields for its subclasses to post; put and
 * the posting itself come from BaseRequest.
 */
package com.veldeza.game.common.channels.ysdk.request;

import com.veldeza.game.common.channels.ysdk.bean.YsdkPayParams;
import com.veldeza.game.common.sdk.request.BaseRequest;

/** A request that carries the YSDK pay parameters of the logged-in player. */
public abstract class YsdkPayRequest extends BaseRequest {
    public void setPayParams(YsdkPayParams payParams) {
        put("openid", payParams.getOpenId());
        // The pay token is sent under the key openkey.
        put("openkey", payParams.getPayToken());
        put("pf", payParams.getPf());
        put("pfkey", payParams.getPfKey());
        put("zoneid", payParams.getZoneId());
        put("login_type", payParams.getLoginType());
        put("app_id", payParams.getAppId());
    }
}
