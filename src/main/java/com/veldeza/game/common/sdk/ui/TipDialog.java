/*
 * BaseDialog built from an Activity; its fixed acknowledgement button only dismisses it.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Activity;

public class TipDialog extends BaseDialog {
    public TipDialog(Activity activity, String title, String message) {
        super(activity, title, message, "知道了");
    }
}
