/*
 * BaseDialog with a retry button; setOnRetryClickListener replaces the dismiss, so the given
 * listener must close the dialog if needed.
 */
package com.veldeza.game.common.sdk.ui;

import android.content.Context;
import android.view.View;

public class RetryDialog extends BaseDialog {
    public RetryDialog(Context context, String title, String message) {
        super(context, title, message, "重试");
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
