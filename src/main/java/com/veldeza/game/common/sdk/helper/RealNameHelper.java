/*
 * Runs real-name checks against the server and shows a form for entering a name and an id number.
 * verify asks for the status and then either shows the form or reports the reply. showForm submits
 * the entered values and reports the server's reply. Both end in deliver, which turns a reply into
 * RealNameCallback.onResult along with any indulgence notice. request builds the RealNameRequest
 * used for both the status query and the submit, carrying the type and both user ids.
 */
package com.veldeza.game.common.sdk.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.RealNameCallback;
import com.veldeza.game.common.sdk.callback.RequestCallback;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.request.RealNameRequest;
import com.veldeza.game.common.sdk.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameHelper {
    public interface Listener {
        void onContinue();

        void exitGame();
    }

    /** Asks the server; an unverified user gets the form when showForm is set, else the result 0. */
    public static void verify(final Activity activity, final int type, final boolean showForm, final String channelUserId,
                              final String commonUserId, final RealNameCallback callback) {
        // A failed status request goes to onError with the server's message, and the form is not
        // shown.
        request(type, channelUserId, commonUserId).status(activity, new RequestCallback() {
            @Override
            public void onFail(String code, String message) {
                callback.onError(message);
            }

            @Override
            public void onSuccess(String code, String message) {
                try {
                    // Only status 1 counts as verified. When showForm is false or the reply can't
                    // be parsed, the reply goes straight to deliver, which reports onError if
                    // status is missing.
                    if (showForm && new JSONObject(message).getInt("status") != 1) {
                        // The form reuses this check's type and both ids, so its submit targets
                        // the same user.
                        showForm(activity, type, channelUserId, commonUserId, "根据国家规定，游戏用户需完成实名认证", callback);
                        return;
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
                deliver(message, callback);
            }
        });
    }

    /** The form: a submit the server accepts gives onResult, leaving it onError. */
    public static void showForm(final Activity activity, final int type, final String channelUserId, final String commonUserId,
                                String message, final RealNameCallback callback) {
        final EditText nameInput = new EditText(activity);
        // With ids set, Android can save and restore the typed text along with the view state.
        nameInput.setId(android.R.id.text1);
        nameInput.setHint("姓名");
        final EditText idInput = new EditText(activity);
        idInput.setId(android.R.id.text2);
        idInput.setHint("身份证号");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(nameInput);
        layout.addView(idInput);
        // The positive button gets a null listener here and its real one below, after show(),
        // because a builder listener would close the dialog on every click, even with empty fields
        // or a failed submit.
        final AlertDialog form = new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage(message)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("提交", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onError("未完成实名认证");
                    }
                })
                .show();
        form.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                String idNumber = idInput.getText().toString().trim();
                // Blank or whitespace-only input is rejected with a toast before any request, and
                // the form stays open.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
                    ToastUtils.makeText(activity, "请输入姓名和身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                RealNameRequest submit = request(type, channelUserId, commonUserId);
                submit.setName(name);
                submit.setIdNumber(idNumber);
                submit.submit(activity, new RequestCallback() {
                    @Override
                    public void onFail(String code, String message) {
                        // A rejected submit only shows the message; the form stays open for
                        // another try.
                        ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String code, String message) {
                        // The form closes only after a successful submit, before the result goes
                        // out.
                        form.dismiss();
                        deliver(message, callback);
                    }
                });
            }
        });
    }

    /** The anti-addiction notice of a server reply, or null when it has none. */
    public static CommonIndulgenceBean indulgenceOf(JSONObject reply) {
        // Returns null when there is no indulgence object or the value isn't an object; a missing
        // title or content becomes an empty string.
        JSONObject indulgence = reply.optJSONObject("indulgence");
        if (indulgence == null) return null;
        CommonIndulgenceBean bean = new CommonIndulgenceBean();
        bean.setNoticeTitle(indulgence.optString("title"));
        bean.setNoticeContent(indulgence.optString("content"));
        bean.setBtnText(indulgence.optString("btn_text", "知道了"));
        return bean;
    }

    private static RealNameRequest request(int type, String channelUserId, String commonUserId) {
        RealNameRequest request = new RealNameRequest();
        request.setType(type);
        request.setChannelUserId(channelUserId);
        request.setCommonUserId(commonUserId);
        return request;
    }

    /**
     * Sends the status, the message, and the indulgence both as a JSON string and as a bean. A
     * reply without status, or one that isn't JSON, becomes onError instead.
     */
    private static void deliver(String data, RealNameCallback callback) {
        try {
            JSONObject reply = new JSONObject(data);
            JSONObject indulgence = reply.optJSONObject("indulgence");
            callback.onResult(reply.getInt("status"), reply.optString("message"),
                    indulgence == null ? null : indulgence.toString(), indulgenceOf(reply));
        } catch (JSONException e) {
            callback.onError("实名认证数据解析异常");
        }
    }
}
