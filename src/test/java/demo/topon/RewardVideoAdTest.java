package demo.topon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;

import demo.AppDriver;
import demo.MainActivity;
import demo.Utils.SPUtils;
import demo.game.SDKConfig;

import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: rewarded video A–F, the best ready one of the reward type shown, its result to the game. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    static String show(String rewardType) throws InterruptedException {
        final String[] result = new String[1];
        SyAdManager.showRewardVideoAd("game", rewardType, time -> result[0] = time);
        await("the video's result", () -> result[0] != null);
        return result[0];
    }

    @Test
    public void theReadyVideoWithTheBestEcpmOfTheRewardTypeIsPlayed() throws Exception {
        MainActivity main = AppDriver.start().get();
        SyAdManager.loadRewardVideoAdResoures(new HashMap(), System.currentTimeMillis());
        await("no placement fills", () -> logged("RewardVideoAd::", "platformType：F=====error"));
        assertEquals("{\"type\":\"failed\"}", show("1"));
        ATSDK.fill(SDKConfig.topon_rewardVideoId_F, 0);                  // an eCPM the network does not tell
        show("0");
        await("F loaded", () -> logged("RewardVideoAd::", "onRewardedVideoAdLoaded platformType:F ecpm: 0.0"));
        assertEquals("success", JSON.parseObject(show("0")).getString("type"));

        ATSDK.fill(SDKConfig.topon_rewardVideoId_A, 10);
        ATSDK.fill(SDKConfig.topon_rewardVideoId_B, 20);
        ATSDK.fill(SDKConfig.topon_rewardVideoId_D, 30);
        ATSDK.fill(SDKConfig.topon_rewardVideoId_E, 5);
        show("1");                                              // asks the placements to load again
        await("B loaded", () -> logged("RewardVideoAd::", "onRewardedVideoAdLoaded platformType:B ecpm: 20.0"));
        await("E loaded", () -> logged("RewardVideoAd::", "onRewardedVideoAdLoaded platformType:E ecpm: 5.0"));

        JSONObject played = JSON.parseObject(show("1"));
        assertEquals("success", played.getString("type"));
        assertEquals("20.0", played.getString("ecpm"));
        assertTrue(played.getString("info").startsWith("瀑布流类型：B"));
        assertEquals(1, (int) SPUtils.get(main, "video_B", 0));
        await("the video's eCPM to the game server", () -> sent("videoEcpm", "\"ad_platform\":\"穿山甲\""));

        assertTrue(JSON.parseObject(show("0")).getString("info").startsWith("瀑布流类型：D"));

        ShadowSystemClock.advanceBy(Duration.ofHours(2));                // the loaded videos expire: B fails to play
        assertEquals("{\"type\":\"failed\"}", show("1"));
        ShadowLooper.idleMainLooper();
        assertTrue(JSON.parseObject(show("1")).getString("info").startsWith("瀑布流类型：B"));
    }
}
