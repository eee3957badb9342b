// Stand-in for Tencent YSDK, a sign-in, billing and share service that can't be had here.
// login makes a result for the chosen platform, recharge is billing and answers unpaid unless
// a test's own call to setRechargePaid(true) says otherwise.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Map;
import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static AntiRegisterWindowCloseListener windowCloseListener;
    private static UserLoginRet loginRecord;
    private static boolean rechargePaid;

    public static String getVersion() {
        return "stand-in-1.0";
    }

    /**
     * YSDK sends the player through QQ or WeChat authorization; this stub skips that and posts a
     * made-up result to the main thread.
     */
    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        ret.open_id = "openid_" + platform.name().toLowerCase();
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString();
        ret.token = UUID.randomUUID().toString();
        ret.pay_token = UUID.randomUUID().toString();
        loginRecord = ret;
        final UserListener listener = userListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginNotify(ret);
            }
        });
    }

    public static void logout() {
        loginRecord = null;
    }

    public static int getLoginRecord(UserLoginRet out) {
        UserLoginRet record = loginRecord;
        if (record == null) return ePlatform.None.val();
        out.ret = record.ret;
        out.flag = record.flag;
        out.platform = record.platform;
        out.open_id = record.open_id;
        out.pf = record.pf;
        out.pf_key = record.pf_key;
        out.token = record.token;
        out.pay_token = record.pay_token;
        return record.platform;
    }

    /** Test-only switch of the billing stand-in. */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExtInfo, final PayListener listener) {
        final PayRet ret = new PayRet();
        if (rechargePaid) {
            ret.realSaveNum = Integer.parseInt(saveValue);
        } else {
            ret.ret = 1;
            ret.msg = "支付未完成";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayNotify(ret);
            }
        });
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /**
     * The listener is dropped, unlike YSDK, which asks it for extra text when a crash is reported.
     */
    public static void setBuglyListener(BuglyListener listener) {
        Log.d(TAG, "bugly listener set");
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.d(TAG, "anti-addiction log " + enable);
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        windowCloseListener = listener;
    }

    /** What YSDK does when its anti-addiction timing hands out a notice. */
    public static void notifyAntiAddict(AntiAddictRet ret) {
        antiAddictListener.onAntiAddictNotify(ret);
    }

    /** What YSDK does when the player closes its registration window. */
    public static void closeRegisterWindow() {
        windowCloseListener.onWindowClose();
    }

    /**
     * YSDK starts counting play time for its anti-addiction rules here; this stub only logs, so
     * notices arrive only through notifyAntiAddict.
     */
    public static void setAntiAddictGameStart() {
        Log.d(TAG, "game time starts");
    }

    public static void setAntiAddictGameEnd() {
        Log.d(TAG, "game time ends");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.d(TAG, "anti-addiction executed: " + ret.type + " at " + time);
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long time, long roleLevel, long fighting, Map<String, String> ext) {
        Log.d(TAG, "role " + roleId + " " + roleName + " level " + roleLevel + " in " + zoneId);
    }

    /**
     * YSDK passes this on to its QQ and WeChat login handling; here it is only logged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "activity result " + requestCode + " " + resultCode);
    }
}
