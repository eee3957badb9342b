/*
 * An alert dialog that asks the player to pick one of two login routes and reports the pick
 * through its Listener. The buttons exist only after setListener has run, and setCancelable(false)
 * leaves them as the only way out of the dialog.
 */
package com.veldeza.game.common.channels.ysdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Positive button: QQ, negative: WeChat. */
public class LoginChoiceDialog extends AlertDialog {
    public interface Listener {
        void onQQLogin();

        void onWeChatLogin();
    }

    public LoginChoiceDialog(Context context) {
        super(context);
        setTitle("请选择登录方式");
        setCancelable(false);
    }

    /**
     * Attaches both buttons. Each click calls the listener, and AlertDialog closes itself after
     * the click.
     */
    public void setListener(final Listener listener) {
        setButton(BUTTON_POSITIVE, "QQ登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onQQLogin();
            }
        });
        setButton(BUTTON_NEGATIVE, "微信登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onWeChatLogin();
            }
        });
    }
}
