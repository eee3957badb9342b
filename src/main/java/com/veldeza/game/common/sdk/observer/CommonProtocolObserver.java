/*
 * Receives the protocolGoLogin messages that CommonSubject forwards to it.
 */
package com.veldeza.game.common.sdk.observer;

public interface CommonProtocolObserver {
    void protocolGoLogin(String message);
}
