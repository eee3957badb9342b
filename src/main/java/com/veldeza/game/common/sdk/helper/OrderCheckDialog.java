/*
 * Shows a non-cancelable progress dialog while it asks the server for an order's state, waiting
 * times.get(n) seconds before the n-th query. setPayValidateBean, setTimes and setCount must all
 * run before start. Each failed or unpaid reply schedules the next wait; status 1 stops the poll
 * and passes the reply to the Callback, and running out of tries stops it with a toast. isRunning
 * reports whether a poll is in progress.
 */
package com.veldeza.game.common.sdk.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.RequestCallback;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.request.OrderStateRequest;
import com.veldeza.game.common.sdk.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Polls the order's state after each of the given times (seconds) until it is paid or the tries run out. */
public class OrderCheckDialog extends ProgressDialog {
    public interface Callback {
        void onComplete(String message);
    }

    private final Callback callback;
    /**
     * Bound to the main looper, so each delayed check starts on the UI thread whichever thread
     * called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonPayValidateBean payValidateBean;
    private List<Integer> times;
    private int count;
    private int tries;
    private boolean running;

    public OrderCheckDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setCancelable(false);
    }

    public void setPayValidateBean(CommonPayValidateBean payValidateBean) {
        this.payValidateBean = payValidateBean;
    }

    public void setTimes(List<Integer> times) {
        this.times = times;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        // Resetting tries lets the same dialog be started again.
        tries = 0;
        show();
        next();
    }

    private void next() {
        // Example: count 3 with times [2, 5, 10] queries after 2, 5 and 10 seconds, each wait
        // counted from the previous reply, and the fourth call to next ends the poll. A count of 0
        // ends at once with the toast.
        if (tries >= count) {
            stop();
            ToastUtils.makeText(getContext(), "订单暂未到账，请稍后在游戏内查看", Toast.LENGTH_SHORT).show();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, times.get(tries++) * 1000L);
    }

    private void check() {
        OrderStateRequest request = new OrderStateRequest();
        request.setOrderId(payValidateBean.getOrderId());
        request.request(getContext(), new RequestCallback() {
            @Override
            public void onFail(String code, String message) {
                LogUtils.e("订单查询失败：code = " + code + ",message = " + message);
                next();
            }

            @Override
            public void onSuccess(String code, String message) {
                try {
                    // A reply that isn't JSON or lacks status is logged and treated like an unpaid
                    // one, so polling goes on.
                    if (new JSONObject(message).getInt("status") == 1) {
                        stop();
                        callback.onComplete(message);
                        return;
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
                next();
            }
        });
    }

    private void stop() {
        running = false;
        dismiss();
    }
}
