/*
 * Covers sharing and account events after login. Shares succeed, fail for a missing client
 * package, or refuse an unsupported channel. An anti-addiction notice of type 4 shows nothing,
 * while a modal type 1 notice shows one warning that leads back to the login choice. Closing the
 * registration window logs the user out, and a cancelled login only toasts.
 */
package com.veldeza.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.veldeza.game.common.channels.ysdk.dialog.LoginChoiceDialog;
import com.veldeza.game.common.channels.ysdk.listener.YsdkListener;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.ui.RetryDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareAndAccountTest extends ChannelTestBase {
    /**
     * Shares an 8x8 bitmap with a tag-marked title on the given channel and returns the latest
     * toast text as the result.
     */
    static String share(ExampleGameActivity game, int channel) {
        CommonShareInfoBean info = new CommonShareInfoBean();
        info.setShareChannel(channel);
        info.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        info.setTitle("<b>标题</b>");
        game.channel.share(game, info);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sharesGoToTheirChannelsOrExplainWhyNot() throws Exception {
        ExampleGameActivity game = login();
        assertEquals("分享成功", share(game, 3));
        assertEquals("未安装微信客户端", share(game, 1));
        assertEquals("暂不支持该分享方式", share(game, 4));
        // Installing the com.tencent.mm package in the shadow package manager lets channel 2
        // succeed, where channel 1 failed before without it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat);
        assertEquals("分享成功", share(game, 2));
        // Without a bitmap the share throws IllegalArgumentException, which the empty catch
        // accepts as the expected outcome.
        try {
            game.channel.share(game, new CommonShareInfoBean());
            throw new AssertionError("a share without a bitmap must throw");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void modalAntiAddictionNoticeReturnsToLoginChoice() throws Exception {
        ExampleGameActivity game = login();
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = 4;
        YSDKApi.notifyAntiAddict(ret);
        // A type 4 notice leaves no dialog showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        ret.type = 1;
        ret.modal = 1;
        ret.title = "防沉迷";
        YSDKApi.notifyAntiAddict(ret);
        Dialog warning = dialog(AlertDialog.class);
        YSDKApi.notifyAntiAddict(ret);
        // Repeating the notice while the warning shows does not open a second dialog.
        assertSame(warning, ShadowDialog.getLatestDialog());
        press(warning, POSITIVE);
        // The positive button returns to the login choice; the negative choice logs in as
        // openid_wx, which gives the second result.
        press(dialog(LoginChoiceDialog.class), NEGATIVE);
        waitFor(() -> game.results.size() == 2 && game.results.get(1).contains("openid_wx"));
    }

    @Test
    public void closingRegistrationWindowLogsOutAndOffersRetry() throws Exception {
        ExampleGameActivity game = login();
        YSDKApi.closeRegisterWindow();
        dialog(RetryDialog.class);
        // getLoginRecord returning 0 is the test's check that the user was logged out.
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void cancelledLoginOnlyToastsAndDestroyLetsTheNextLoginThrough() throws Exception {
        ExampleGameActivity game = login();
        UserLoginRet cancelled = new UserLoginRet();
        cancelled.ret = 1;
        cancelled.flag = YsdkListener.FLAG_LOGIN_CANCEL;
        // A cancel flag only toasts; after onDestroy, a direct ePlatform.QQ login still reaches
        // the game as a second result.
        new YsdkListener(game.channel).onLoginNotify(cancelled);
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());
        game.channel.onDestroy(game);
        YSDKApi.login(ePlatform.QQ);
        waitFor(() -> game.results.size() == 2);
    }
}
