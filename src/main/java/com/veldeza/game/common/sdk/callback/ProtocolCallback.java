/*
 * Called when the protocol step is done, whether the protocol was already accepted or just agreed
 * to.
 */
package com.veldeza.game.common.sdk.callback;

public interface ProtocolCallback {
    void onComplete();
}
