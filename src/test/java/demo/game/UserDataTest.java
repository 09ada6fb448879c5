package demo.game;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.AppDriver;
import demo.MainActivity;
import demo.Utils.SPUtils;

import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.AppDriver.sent;
import static demo.game.GameServerTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the game's user data, after the device's channel. */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    @Test
    public void userDataGetsTheChannelThenTheUserAndItsVideoLimits() throws Exception {
        MainActivity main = AppDriver.start().get();
        SPUtils.put(main, "user_openid", "o-player");
        SPUtils.put(main, "user_unionid", "u-player");
        JSONObject user = call("{\"type\":\"user_data\"}");
        assertEquals(0, (int) user.getInteger("code"));
        assertEquals(30, (int) user.getJSONObject("data").getJSONObject("game_setting").getInteger("f_video_limit"));
        assertTrue(((String) SPUtils.get(main, "user_channel", "")).startsWith("channel"));
        await("the six reward video placements", () -> logged("RewardVideoAd::", "RewardVideoAd platformType:F"));
        await("the server's day kept", () -> (long) SPUtils.get(main, "ecmp_count_today_time", 0L) > 0);
        await("the login reported to YiDun", () -> (int) SPUtils.get(main, "yidun_user_status", -1) == 0);
        await("the data SDK's user info", () -> sent("userInfoV2", "\"openid\":\"u-player\""));
    }

}
