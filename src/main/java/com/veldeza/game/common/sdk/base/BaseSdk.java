/*
 * Keeps the state and steps that every channel shares. Lifecycle hooks record the current
 * activity, initChannel stores the init bean and the game callback, and the parse hooks take
 * pieces of the server's init reply. Later steps depend on that state: checkProtocol needs
 * parseBaseConfig for its text, notifyFinish needs initChannel for callBack, and showIndulgence
 * needs parseIndulgence. Real-name checks go through RealNameHelper with the stored user ids,
 * which subclasses set.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.channels.ysdk.adapter.VerifyCallback;
import com.veldeza.game.common.sdk.callback.InitCallback;
import com.veldeza.game.common.sdk.callback.ProtocolCallback;
import com.veldeza.game.common.sdk.callback.RealNameCallback;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.helper.RealNameHelper;
import com.veldeza.game.common.sdk.ui.NoticeDialog;

import org.json.JSONException;
import org.json.JSONObject;

/** The channel-independent part of a channel: lifecycle, init config, protocol, real name, pay finish. */
public abstract class BaseSdk {
    /**
     * context changes only in onCreate and initChannel, while activity also follows onResume to
     * whichever activity is now in front.
     */
    protected Activity context;
    protected Activity activity;
    protected CommonSDKApiCallBack callBack;
    protected CommonInitBean extraParam;
    protected String channelUserId;
    protected String commonUserId;
    protected CommonRoleBean roleBean;
    protected int isOnline;
    protected int isServer;
    protected int isRole;
    protected int onlineTimeRule;
    protected int realNameOption;
    private JSONObject protocol;
    private CommonIndulgenceBean indulgenceBean;

    public void onApplicationCreate(Application application) {
        // Nothing to prepare before the first activity.
    }

    public void onCreate(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void roleLogin(Activity activity, CommonRoleBean roleBean) {
        this.roleBean = roleBean;
    }

    protected void initChannel(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack callBack, InitCallback initCallback) {
        this.context = activity;
        this.activity = activity;
        this.extraParam = initBean;
        this.callBack = callBack;
        // The base version does no channel work; it reports finish right after storing the four
        // values.
        initCallback.onInitFinish();
    }

    /** The protocol that checkProtocol shows: {"title", "content"}. */
    protected void parseBaseConfig(JSONObject config) {
        // A missing or non-object protocol leaves the field null, and checkProtocol then treats
        // the text as empty.
        protocol = config.optJSONObject("protocol");
    }

    /** For channels that read the server part of the init reply; this one needs none. */
    protected void parseServerConfig(JSONObject config) {
    }

    /** For channels that read extra keys of the init reply; this one needs none. */
    protected void parseExtraConfig(JSONObject config) {
    }

    /** Completes at once once the protocol was accepted, otherwise after the player agrees. */
    protected void checkProtocol(final ProtocolCallback callback) {
        // A stored true under common_protocol_key skips the dialog; with the default false, a
        // first run always shows it.
        if ((Boolean) SPUtils.get(context, "common_protocol_key", false)) {
            callback.onComplete();
            return;
        }
        // With no protocol, the title falls back to the default string and the content to an empty
        // string.
        JSONObject text = protocol == null ? new JSONObject() : protocol;
        new AlertDialog.Builder(context)
                .setTitle(text.optString("title", "用户协议"))
                .setMessage(text.optString("content"))
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onComplete();
                    }
                })
                .show();
    }

    protected void checkRealName(Activity activity, boolean showForm, RealNameCallback callback) {
        // Every base real-name check passes type 0; showForm decides whether an unverified user
        // gets the form or just the result.
        RealNameHelper.verify(activity, 0, showForm, channelUserId, commonUserId, callback);
    }

    /** Reads verify_info {status, code, message, custom_id} out of the login reply. */
    protected void verifyLogin(String loginData, VerifyCallback callback) {
        try {
            // getJSONObject and getInt throw when verify_info or its status is missing, which
            // leads to onError; code, message and custom_id fall back to 0 or an empty string.
            JSONObject verify = new JSONObject(loginData).getJSONObject("verify_info");
            callback.onResult(verify.getInt("status"), verify.optInt("code"), verify.optString("message"), verify.optString("custom_id"));
        } catch (JSONException e) {
            callback.onError("融合服务器登录数据缺少实名信息");
        }
    }

    protected void onVerified() {
        LogUtils.d("实名认证已通过: " + channelUserId);
    }

    protected void parseIndulgence(JSONObject loginData) {
        indulgenceBean = RealNameHelper.indulgenceOf(loginData);
    }

    protected void showIndulgence() {
        // Shows nothing unless parseIndulgence found an indulgence object in the login data.
        if (indulgenceBean != null) showIndulgenceDialog(indulgenceBean);
    }

    protected void showIndulgenceDialog(CommonIndulgenceBean indulgenceBean) {
        new NoticeDialog(context, indulgenceBean).show();
    }

    /** The real-name form: a submit the server accepts continues, leaving it exits. */
    protected void showRealNameDialog(int type, String channelUserId, String customId, String message, final RealNameHelper.Listener listener) {
        // The form's outcome is reduced to yes or no: any onResult continues, whatever its code,
        // and any onError exits.
        RealNameHelper.showForm(context, type, channelUserId, customId, message, new RealNameCallback() {
            @Override
            public void onResult(int code, String message, String indulgenceInfo, CommonIndulgenceBean indulgenceBean) {
                listener.onContinue();
            }

            @Override
            public void onError(String message) {
                listener.exitGame();
            }
        });
    }

    protected void notifyFinish(String orderId, String cpProductId, String callbackInfo) {
        JSONObject result = new JSONObject();
        try {
            result.put("order_id", orderId);
            result.put("cp_product_id", cpProductId);
            result.put("callback_info", callbackInfo);
        } catch (JSONException e) {
            LogUtils.e(e);
        }
        // The reply is {order_id, cp_product_id, callback_info}; a JSON error is only logged, and
        // the partial object is still sent.
        callBack.payComplete(result.toString());
    }
}
