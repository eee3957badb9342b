package com.veldeza.game.common.channels.ysdk.adapter;

public interface VerifyCallback {
    /** verifyStatus 1: the user is verified. */
    void onResult(int verifyStatus, int verifyCode, String verifyMessage, String customId);

    void onError(String message);
}
