/*
 * Fixed-text BaseDialog shown after a payment; setOnConfirmClickListener replaces the dismiss, so
 * the given listener decides whether the dialog closes.
 */
package com.veldeza.game.common.sdk.ui;

import android.content.Context;
import android.view.View;

public class PayResultDialog extends BaseDialog {
    public PayResultDialog(Context context) {
        super(context, "支付结果", "支付已提交，请点击确认查询订单结果", "确认");
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
