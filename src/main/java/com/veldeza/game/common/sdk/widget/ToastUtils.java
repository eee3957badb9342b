package com.veldeza.game.common.sdk.widget;

import android.content.Context;
import android.widget.Toast;

/** Keeps one toast on screen: a new one cancels the one before. */
public class ToastUtils {
    private static Toast toast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, text, duration);
        return toast;
    }
}
