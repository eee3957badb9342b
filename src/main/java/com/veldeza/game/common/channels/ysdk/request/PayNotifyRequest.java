/*
 * Reports a finished YSDK payment by posting the order id, the game coin amount and the inherited
 * pay params to pay/notify. The setters must run before request.
 */
package com.veldeza.game.common.channels.ysdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;

public class PayNotifyRequest extends YsdkPayRequest {
    public void setPayValidateBean(CommonPayValidateBean payValidateBean) {
        put("order_id", payValidateBean.getOrderId());
    }

    public void setGameCoin(int gameCoin) {
        put("game_coin", gameCoin);
    }

    public void request(Context context, RequestCallback callback) {
        post("pay/notify", callback);
    }
}
