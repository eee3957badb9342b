/*
 * Subclasses fill one JSONObject through put and then call post with a path. Each post starts its
 * own thread, serializes and sends the body there, and hands the outcome back through a Handler on
 * the main looper, so several requests can run at once and answer in the order they finish. The
 * server address is read once and cached for all requests.
 */
package com.veldeza.game.common.sdk.request;

import android.os.Handler;
import android.os.Looper;

import com.veldeza.game.common.sdk.callback.RequestCallback;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Posts the request's fields as JSON to the Acme server (acme.properties, key server) on a
 * background thread and answers on the main looper: code "0" gives onSuccess with the reply's
 * data, any other code onFail with its message, no answer onFail("-1", reason).
 */
public abstract class BaseRequest {
    /**
     * Base URL shared by every request; it stays null until server() loads it.
     */
    private static String server;
    private final JSONObject params = new JSONObject();

    public void setChannelUserId(String channelUserId) {
        put("channel_user_id", channelUserId);
    }

    public void setCommonUserId(String commonUserId) {
        put("common_user_id", commonUserId);
    }

    public void setRoleBean(CommonRoleBean roleBean) {
        if (roleBean == null) return;
        put("server_id", roleBean.getServerId());
        put("server_name", roleBean.getServerName());
        put("role_id", roleBean.getRoleId());
        put("role_name", roleBean.getRoleName());
        put("role_level", roleBean.getRoleLevel());
    }

    protected void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects a null key or a NaN or infinite number; the key becomes the
            // message of the rethrown exception.
            throw new IllegalArgumentException(key, e);
        }
    }

    protected void post(final String path, final RequestCallback callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called post.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                String message;
                try {
                    JSONObject reply = new JSONObject(send(path));
                    code = reply.optString("code");
                    JSONObject data = reply.optJSONObject("data");
                    // optString also turns a numeric 0 into "0". On success the message is the
                    // data object as JSON text, or "{}" when data is absent or not an object:
                    // {"code":0,"data":{"id":1}} gives onSuccess("0", "{\"id\":1}"). Other codes
                    // pass the reply's message, or "" when it has none.
                    message = "0".equals(code) ? String.valueOf(data == null ? new JSONObject() : data)
                            : reply.optString("message");
                } catch (Exception e) {
                    // Any exception, such as a timeout, an HTTP error status that makes
                    // getInputStream throw, or a reply that is not JSON, ends here as code "-1".
                    code = "-1";
                    message = "网络异常: " + e.getMessage();
                }
                final String resultCode = code;
                final String resultMessage = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(resultCode)) {
                            callback.onSuccess(resultCode, resultMessage);
                        } else {
                            callback.onFail(resultCode, resultMessage);
                        }
                    }
                });
            }
        }).start();
    }

    private String send(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + "/" + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // setDoOutput switches HttpURLConnection's default method from GET to POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Synchronized so concurrent first posts load the file only once; if loading throws, server
     * stays null and the next post tries again.
     */
    private static synchronized String server() throws Exception {
        if (server == null) {
            Properties properties = new Properties();
            try (InputStream in = BaseRequest.class.getResourceAsStream("/acme.properties")) {
                properties.load(in);
            }
            server = properties.getProperty("server");
        }
        return server;
    }
}
