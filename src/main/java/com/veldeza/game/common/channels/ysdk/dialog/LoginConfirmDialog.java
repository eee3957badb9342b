/*
 * An alert dialog that offers the last account and reports through its Listener whether to keep it
 * or switch. The buttons exist only after setListener has run, and the dialog cannot be cancelled,
 * so the two buttons are the only way out.
 */
package com.veldeza.game.common.channels.ysdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Offers the last account: positive button continues with it, negative switches account. */
public class LoginConfirmDialog extends AlertDialog {
    public interface Listener {
        void onContinue();

        void onSwitchAccount();
    }

    public LoginConfirmDialog(Context context) {
        super(context);
        setTitle("检测到上次登录的账号");
        setCancelable(false);
    }

    /**
     * Adds both buttons; after a click the listener runs and AlertDialog closes itself.
     */
    public void setListener(final Listener listener) {
        setButton(BUTTON_POSITIVE, "继续游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onContinue();
            }
        });
        setButton(BUTTON_NEGATIVE, "切换账号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSwitchAccount();
            }
        });
    }
}
