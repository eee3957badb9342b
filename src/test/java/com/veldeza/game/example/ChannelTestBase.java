package com.veldeza.game.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.veldeza.game.acme.AcmeServer;
import com.veldeza.game.common.channels.ysdk.dialog.LoginChoiceDialog;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Starts the Acme server stand-in afresh and drives the example game as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {
    static final int POSITIVE = android.R.id.button1;
    static final int NEGATIVE = android.R.id.button2;

    @Before
    public void reset() throws Exception {
        AcmeServer.start();
        YSDKApi.logout();
        YSDKApi.setRechargePaid(false);
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for a showing dialog of exactly this class. */
    static Dialog dialog(final Class<?> type) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == type
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ExampleGameActivity launch() {
        return Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    /** First start: agree to the protocol and press QQ. */
    static ExampleGameActivity startLogin() throws InterruptedException {
        ExampleGameActivity game = launch();
        press(dialog(AlertDialog.class), POSITIVE);
        press(dialog(LoginChoiceDialog.class), POSITIVE);
        return game;
    }

    /** startLogin, then wait for initFinish. */
    static ExampleGameActivity login() throws InterruptedException {
        final ExampleGameActivity game = startLogin();
        waitFor(() -> !game.results.isEmpty());
        return game;
    }

    /** Pays 6 yuan (60 game coins) once the fast-click window of any earlier click has passed. */
    static void pay(ExampleGameActivity game) throws InterruptedException {
        Thread.sleep(1100);
        CommonPayInfoBean payInfo = new CommonPayInfoBean();
        payInfo.setCpProductId("gem_60");
        payInfo.setProductName("60宝石");
        payInfo.setAmount("6");
        payInfo.setCallbackInfo("cp-data");
        payInfo.setRoleId("r1");
        payInfo.setServerId("s1");
        game.channel.pay(game, payInfo);
    }
}
