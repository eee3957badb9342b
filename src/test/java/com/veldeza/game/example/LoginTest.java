/*
 * Covers the login paths through the example game. A first login with the positive choice yields
 * user openid_qq. A relaunch declines the stored-login confirmation and takes the negative choice
 * to get openid_wx with a different uuid. A failed login notify shows a toast and a retry that
 * leads back to the protocol and choice dialogs without any callback to the game.
 */
package com.veldeza.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.module.user.UserLoginRet;
import com.veldeza.game.acme.AcmeServer;
import com.veldeza.game.common.channels.ysdk.dialog.LoginChoiceDialog;
import com.veldeza.game.common.channels.ysdk.dialog.LoginConfirmDialog;
import com.veldeza.game.common.channels.ysdk.listener.YsdkListener;
import com.veldeza.game.common.sdk.ui.RetryDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ChannelTestBase {
    @Test
    public void qqLoginFinishesInitAndSwitchingToWeChatGivesAnotherUser() throws Exception {
        ExampleGameActivity game = login();
        // Drops the "initFinish: " prefix that receive adds; the user fields sit under data.
        JSONObject qq = new JSONObject(game.results.get(0).substring("initFinish: ".length())).getJSONObject("data");
        assertEquals("openid_qq", qq.getString("user_id"));
        // After login the test also waits for exactly one balance request at the server.
        waitFor(() -> AcmeServer.received("balance").size() == 1);

        game.finish();
        final ExampleGameActivity again = launch();
        press(dialog(LoginConfirmDialog.class), NEGATIVE);
        press(dialog(LoginChoiceDialog.class), NEGATIVE);
        waitFor(() -> !again.results.isEmpty());
        JSONObject wx = new JSONObject(again.results.get(0).substring("initFinish: ".length())).getJSONObject("data");
        assertEquals("openid_wx", wx.getString("user_id"));
        assertNotEquals(qq.getString("uuid"), wx.getString("uuid"));
    }

    @Test
    public void failedYsdkLoginShowsRetryWhichRerunsInit() throws Exception {
        ExampleGameActivity game = launch();
        UserLoginRet failed = new UserLoginRet();
        failed.ret = 1;
        // The expected toast below shows this message with its <b> tags removed.
        failed.msg = "<b>token</b> 失效";
        new YsdkListener(game.channel).onLoginNotify(failed);
        assertEquals("登录失败：token 失效", ShadowToast.getTextOfLatestToast());
        press(dialog(RetryDialog.class), POSITIVE);
        press(dialog(android.app.AlertDialog.class), POSITIVE);
        dialog(LoginChoiceDialog.class);
        assertTrue(game.results.isEmpty());
    }
}
