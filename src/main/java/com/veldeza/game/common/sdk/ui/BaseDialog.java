/*
 * Builds the dialog in code, with the message and the button stacked in a vertical LinearLayout.
 * It cannot be cancelled, so the button is the only way out, and subclasses reach that button
 * through the protected field to swap its listener.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title, a message and one button (android.R.id.button1) that dismisses unless given a listener. */
public class BaseDialog extends Dialog {
    /**
     * Replacing its listener drops the default dismiss, so a new listener must close the dialog
     * itself.
     */
    protected final Button button;

    public BaseDialog(Context context, String title, String message, String buttonText) {
        super(context);
        setTitle(title);
        setCancelable(false);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        button = new Button(context);
        button.setId(android.R.id.button1);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not density-independent units.
        layout.setPadding(48, 32, 48, 32);
        layout.addView(messageView);
        layout.addView(button);
        setContentView(layout);
    }
}
