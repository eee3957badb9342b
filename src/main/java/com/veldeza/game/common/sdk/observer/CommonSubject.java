/*
 * Relays protocol and video-ad events to whichever observer was last attached, through the single
 * static instance that newInstance hands out. Each event method checks its observer for null, so
 * an event sent before anything is attached is dropped, not queued.
 */
package com.veldeza.game.common.sdk.observer;

/** One shared subject; it keeps one observer of each kind, and attaching replaces the last one. */
public class CommonSubject {
    private static final CommonSubject INSTANCE = new CommonSubject();
    private CommonProtocolObserver protocolObserver;
    private CommonVideoAdObserver videoAdObserver;

    /**
     * Returns the same shared instance on every call.
     */
    public static CommonSubject newInstance() {
        return INSTANCE;
    }

    public void attachProtocolObserver(CommonProtocolObserver observer) {
        protocolObserver = observer;
    }

    public void attachVideoAdObserver(CommonVideoAdObserver observer) {
        videoAdObserver = observer;
    }

    public void protocolGoLogin(String message) {
        if (protocolObserver != null) protocolObserver.protocolGoLogin(message);
    }

    public void playSuccess(String message) {
        if (videoAdObserver != null) videoAdObserver.playSuccess(message);
    }

    public void playFail(String message) {
        if (videoAdObserver != null) videoAdObserver.playFail(message);
    }
}
