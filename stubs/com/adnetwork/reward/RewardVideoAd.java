// Stand-in for the rewarded-video ad network that AdController drives: loads ads by scene id and
// reports a finished play; a scene that was never loaded fails to play.
package com.adnetwork.reward;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class RewardVideoAd {
    public interface Listener {
        void onFinished(String sceneId);

        void onError(String message);
    }

    private final String appId;
    private final Set<String> loaded = new HashSet<>();

    public RewardVideoAd(String appId) {
        this.appId = appId;
    }

    public void load(String sceneId) {
        loaded.add(sceneId);
    }

    public void play(final String sceneId, final Listener listener) {
        final boolean ready = loaded.contains(sceneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onFinished(sceneId);
                } else {
                    listener.onError("广告未加载: " + appId + "/" + sceneId);
                }
            }
        });
    }
}
