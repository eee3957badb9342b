/*
 * Checks role reporting and ad scenes after login. A role login posts its fields with the user's
 * channel id, and an incomplete role shows a toast. A video scene's result reaches adResult while
 * other known scenes are only reported. An unknown scene, or no scenes at all, yields a toast.
 */
package com.veldeza.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldeza.game.acme.AcmeServer;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RoleAndAdTest extends ChannelTestBase {
    /**
     * Builds a complete role on server s1 at level 12 with the given id.
     */
    static CommonRoleBean role(String roleId) {
        CommonRoleBean role = new CommonRoleBean();
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId(roleId);
        role.setRoleName("勇者");
        role.setRoleLevel("12");
        return role;
    }

    @Test
    public void roleLoginIsReportedAndARefusedReportShowsTheMessage() throws Exception {
        ExampleGameActivity game = login();
        game.channel.roleLogin(game, role("r1"));
        waitFor(() -> AcmeServer.received("role").size() == 1);
        JSONObject report = AcmeServer.received("role").get(0);
        assertEquals("r1", report.getString("role_id"));
        assertEquals("12", report.getString("role_level"));
        // channel_user_id comes from the login, so it matches the openid seen at init.
        assertEquals("openid_qq", report.getString("channel_user_id"));
        // An empty role id leads to the incomplete-role toast.
        game.channel.roleLogin(game, role(""));
        waitFor(() -> "角色信息不完整".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoSceneResultReachesTheGameAndOtherScenesAreOnlyReported() throws Exception {
        AcmeServer.setAdStatus(1);
        final ExampleGameActivity game = login();
        game.channel.roleLogin(game, role("r1"));
        // Sleeps past the fast-click window before each showAd call.
        Thread.sleep(1100);
        game.channel.showAd(game, "reward", 0, 1, 1, 0);
        waitFor(() -> game.results.size() == 2);
        JSONObject result = new JSONObject(game.results.get(1).substring("adResult: ".length()));
        // The reward scene, with the ad status set to 1, gives code 0 and scene id 1001.
        assertEquals(0, result.getInt("code"));
        assertEquals("1001", result.getString("scene_id"));
        waitFor(() -> AcmeServer.received("ad/report").size() == 1);
        assertEquals("r1", AcmeServer.received("ad/report").get(0).getString("role_id"));

        Thread.sleep(1100);
        // The banner scene is reported but adds no result for the game, as the final size check
        // shows.
        game.channel.showAd(game, "banner", 0, 1, 1, 0);
        waitFor(() -> AcmeServer.received("ad/report").size() == 2);
        Thread.sleep(1100);
        game.channel.showAd(game, "nothing", 0, 1, 1, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nothing对应的广告不存在"));
        assertEquals(2, game.results.size());
    }

    @Test
    public void noScenesGiveAToast() throws Exception {
        ExampleGameActivity game = login();
        Thread.sleep(1100);
        // Without setAdStatus there are no scenes, so showAd only toasts.
        game.channel.showAd(game, "reward", 0, 1, 1, 0);
        assertEquals("初始化失败，无法播放广告，请联系技术人员!", ShadowToast.getTextOfLatestToast());
    }
}
