/*
 * Exercises real-name verification as set by the server's option. Option 2 shows a form for an
 * unverified user. Option 1 leads the login through a 2001 code to the form and then a second
 * login. Leaving the form shows a retry and blocks payment.
 */
package com.veldeza.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.veldeza.game.acme.AcmeServer;
import com.veldeza.game.common.sdk.ui.NoticeDialog;
import com.veldeza.game.common.sdk.ui.RetryDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends ChannelTestBase {
    /**
     * Fills the form's text1 with the name and text2 with the ID number, then presses the positive
     * button.
     */
    static void submit(Dialog form, String name, String idNumber) {
        ((TextView) form.findViewById(android.R.id.text1)).setText(name);
        ((TextView) form.findViewById(android.R.id.text2)).setText(idNumber);
        press(form, POSITIVE);
    }

    @Test
    public void optionTwoAsksUnverifiedUserAndFinishesAfterSubmit() throws Exception {
        AcmeServer.setRealNameOption(2);
        final ExampleGameActivity game = startLogin();
        Dialog form = dialog(AlertDialog.class);
        // An empty name is caught locally: a toast appears and nothing is sent to realname/submit.
        submit(form, "", "110101199001011234");
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(AcmeServer.received("realname/submit").isEmpty());
        submit(form, "张三", "110101199001011234");
        waitFor(() -> !game.results.isEmpty());
        // After the submit, init finishes and a notice dialog with the health-advice title
        // appears; paying then reaches the order endpoint.
        assertEquals("健康游戏忠告", ((NoticeDialog) dialog(NoticeDialog.class)).getWindow().getAttributes().getTitle().toString());
        pay(game);
        waitFor(() -> AcmeServer.received("order").size() == 1);
    }

    @Test
    public void code2001AsksRealNameThenLogsInAgain() throws Exception {
        AcmeServer.setRealNameOption(1);
        final ExampleGameActivity game = startLogin();
        submit(dialog(AlertDialog.class), "李四", "110101201501011234");
        waitFor(() -> !game.results.isEmpty());
        // Two login requests: the first answered with the real-name demand, the second made after
        // submitting.
        assertEquals(2, AcmeServer.received("login").size());
    }

    @Test
    public void unverifiedUserLeavingTheFormCannotPay() throws Exception {
        AcmeServer.setRealNameOption(2);
        ExampleGameActivity game = startLogin();
        press(dialog(AlertDialog.class), NEGATIVE);
        dialog(RetryDialog.class);
        pay(game);
        waitFor(() -> "未实名，无法进行充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AcmeServer.received("order").isEmpty());
    }
}
