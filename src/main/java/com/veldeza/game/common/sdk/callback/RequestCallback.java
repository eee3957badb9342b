package com.veldeza.game.common.sdk.callback;

public interface RequestCallback {
    void onFail(String code, String message);

    /** message is the reply's data as a JSON string. */
    void onSuccess(String code, String message);
}
