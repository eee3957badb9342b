/*
 * Plays rewarded-video ads and turns each outcome into a JSON result for the game. preload asks
 * the ad network to load each scene id ahead of time. The setters fill in the scene, the user ids,
 * the role and the expand value that result copies into its reply, so they must be called before
 * playVideo's listener fires. On finish or error, the listener first tells CommonSubject, and then
 * result builds the JSON and passes it to the game callback's adResult.
 */
package com.veldeza.game.common.channels.ysdk.adapter;

import android.content.Context;

import cn.kkk.tools.LogUtils;

import com.adnetwork.reward.RewardVideoAd;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.observer.CommonSubject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Drives the rewarded-video network: preloads scenes, plays one and hands the game its result. */
public class AdController {
    /**
     * The single ad network handle, built from the app id; preload and playVideo both go through
     * it.
     */
    private final RewardVideoAd rewardVideoAd;
    private CommonSceneBean sceneBean;
    private String channelUserId;
    private String commonUserId;
    /**
     * Copied unchanged into the result as expand; it stays 0 until setExpand is called.
     */
    private int expand;
    private CommonRoleBean roleBean;
    private CommonSDKApiCallBack callBack;

    public AdController(Context context, String appId) {
        rewardVideoAd = new RewardVideoAd(appId);
    }

    public void preload(List<String> sceneIds) {
        for (String sceneId : sceneIds) {
            rewardVideoAd.load(sceneId);
        }
    }

    public void setSceneBean(CommonSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setCommonUserId(String commonUserId) {
        this.commonUserId = commonUserId;
    }

    public void setExpand(int expand) {
        this.expand = expand;
    }

    public void setRoleBean(CommonRoleBean roleBean) {
        this.roleBean = roleBean;
    }

    public void setCallBack(CommonSDKApiCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The sceneId argument picks what plays, while scene_id in the result comes from sceneBean, so
     * the two are separate inputs.
     */
    public void playVideo(String sceneId) {
        rewardVideoAd.play(sceneId, new RewardVideoAd.Listener() {
            @Override
            public void onFinished(String sceneId) {
                CommonSubject.newInstance().playSuccess("广告播放完成");
                // Code 0 marks a finished video and code 1 an error; the error message goes to the
                // game without the prefix that playFail gets.
                result(0, "广告播放完成");
            }

            @Override
            public void onError(String message) {
                CommonSubject.newInstance().playFail("广告播放失败：" + message);
                result(1, message);
            }
        });
    }

    private void result(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
            result.put("cp_scene_id", sceneBean.getCpSceneId());
            result.put("scene_id", sceneBean.getSceneId());
            result.put("user_id", channelUserId);
            result.put("uuid", commonUserId);
            // Without a role, role_id is the empty string, so the key is still present.
            result.put("role_id", roleBean == null ? "" : roleBean.getRoleId());
            result.put("expand", expand);
        } catch (JSONException e) {
            // A JSONException is only logged, and the game still receives whatever keys were put
            // before it.
            LogUtils.e(e);
        }
        callBack.adResult(result.toString());
    }
}
