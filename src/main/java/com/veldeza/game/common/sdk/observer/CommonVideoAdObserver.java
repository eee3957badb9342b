/*
 * Receives video-ad play success or failure messages forwarded by CommonSubject.
 */
package com.veldeza.game.common.sdk.observer;

public interface CommonVideoAdObserver {
    void playSuccess(String message);

    void playFail(String message);
}
