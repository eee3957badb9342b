/*
 * Implements four YSDK listener interfaces in one object and turns each callback into a call on
 * the YsdkChannel it was built with. Login results split three ways by ret and flag, and pay
 * results split two ways by ret. The crash hook adds the YSDK version to reports.
 */
package com.veldeza.game.common.channels.ysdk.listener;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.veldeza.game.common.channels.ysdk.adapter.YsdkChannel;

/** Routes YSDK's user, crash report, anti-addiction and pay callbacks to the channel. */
public class YsdkListener implements UserListener, BuglyListener, AntiAddictListener, PayListener {
    /** The login flag of a login that the player cancelled. */
    public static final int FLAG_LOGIN_CANCEL = 1001;
    private final YsdkChannel channel;

    public YsdkListener(YsdkChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onLoginNotify(UserLoginRet ret) {
        // ret 0 means success and is checked first, so the cancel flag only matters for failed
        // logins.
        if (ret.ret == 0) {
            channel.handleLoginResult(ret);
        } else if (ret.flag == FLAG_LOGIN_CANCEL) {
            channel.showToast("已取消登录");
        } else {
            // Any other failure logs the channel out first and then shows ret.msg in a dialog.
            channel.logout();
            channel.showMessageDialog("登录失败：" + ret.msg);
        }
    }

    @Override
    public String onCrashExtMessageNotify() {
        return "YSDK " + YSDKApi.getVersion();
    }

    @Override
    public void onAntiAddictNotify(AntiAddictRet ret) {
        channel.showAntiAddictWarning(ret);
    }

    @Override
    public void onPayNotify(PayRet ret) {
        if (ret.ret == 0) {
            // On success, only realSaveNum is passed on, to notifyPayServer.
            channel.notifyPayServer(ret.realSaveNum);
        } else {
            channel.payFail(ret.msg);
        }
    }
}
