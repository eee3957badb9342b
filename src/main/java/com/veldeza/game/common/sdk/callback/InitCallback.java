/*
 * Called when a channel's init is done; BaseSdk.initChannel calls it right after storing its
 * state.
 */
package com.veldeza.game.common.sdk.callback;

public interface InitCallback {
    void onInitFinish();
}
