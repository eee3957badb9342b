/*
 * Posts an ad report to the server's ad/report path: an expand value, the scene's ids and ad type,
 * and any user or role fields set through BaseRequest.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import com.veldeza.game.common.sdk.callback.RequestCallback;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;

public class AdReportRequest extends BaseRequest {
    public void setExpand(int expand) {
        put("expand", expand);
    }

    public void setSceneBean(CommonSceneBean sceneBean) {
        // The scene bean must not be null, since its getters are called directly.
        put("scene_id", sceneBean.getSceneId());
        put("cp_scene_id", sceneBean.getCpSceneId());
        put("ad_type", sceneBean.getType());
    }

    public void report(Context context, RequestCallback callback) {
        post("ad/report", callback);
    }
}
