package com.veldeza.game.common.sdk.core;

/** Implemented by the game: each result arrives as a JSON string. */
public interface CommonSDKApiCallBack {
    void initFinish(String result);

    void payComplete(String result);

    void adResult(String result);
}
