/*
 * Checks three payment paths after login. A recharge already marked paid notifies the server and
 * ends in payComplete. An unpaid recharge only toasts. A balance large enough pays directly, and
 * confirming the result dialog starts an OrderCheckDialog that polls until the order is paid.
 */
package com.veldeza.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.veldeza.game.acme.AcmeServer;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.helper.OrderCheckDialog;
import com.veldeza.game.common.sdk.ui.PayResultDialog;
import com.veldeza.game.common.sdk.ui.TipDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PayTest extends ChannelTestBase {
    @Test
    public void paidRechargeNotifiesAndCompletesOnline() throws Exception {
        AcmeServer.setIsOnline(1);
        final ExampleGameActivity game = login();
        YSDKApi.setRechargePaid(true);
        pay(game);
        // Sent straight after the first pay, inside its fast-click window, so only one order
        // reaches the server below.
        game.channel.pay(game, new CommonPayInfoBean());
        waitFor(() -> game.results.size() == 2);
        JSONObject done = new JSONObject(game.results.get(1).substring("payComplete: ".length()));
        assertEquals("ORDER1", done.getString("order_id"));
        assertEquals("cp-data", done.getString("callback_info"));
        assertEquals(60, AcmeServer.received("pay/notify").get(0).getInt("game_coin"));
        assertEquals(1, AcmeServer.received("order").size());
    }

    @Test
    public void unpaidRechargeFailsWithoutNotify() throws Exception {
        final ExampleGameActivity game = login();
        pay(game);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AcmeServer.received("pay/notify").isEmpty());
        assertEquals(1, game.results.size());
        // Waits out the fast-click window before the next pay.
        Thread.sleep(1100);
        CommonPayInfoBean noServer = new CommonPayInfoBean();
        noServer.setAmount("6");
        // A pay info with only an amount set ends in the data-parsing failure toast.
        game.channel.pay(game, noServer);
        waitFor(() -> "支付失败,数据解析异常！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balancePaysDirectlyAndOrderCheckPollsUntilPaid() throws Exception {
        AcmeServer.setBalance("openid_qq", 100);
        final ExampleGameActivity game = login();
        pay(game);
        press(dialog(PayResultDialog.class), POSITIVE);
        final OrderCheckDialog check = (OrderCheckDialog) dialog(OrderCheckDialog.class);
        assertTrue(check.isRunning());
        // A second pay while the check is running gives a TipDialog and no new order.
        pay(game);
        dialog(TipDialog.class);
        assertEquals(1, AcmeServer.received("order").size());
        waitFor(() -> {
            // Each round also advances the main looper clock by a second, so the check's delayed
            // work runs until payComplete arrives and the check stops.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return game.results.size() == 2;
        });
        assertFalse(check.isRunning());
        assertTrue(game.results.get(1).contains("\"order_id\":\"ORDER1\""));
        assertEquals(60, AcmeServer.received("pay/notify").get(0).getInt("game_coin"));
    }
}
