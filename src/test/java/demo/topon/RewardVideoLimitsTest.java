package demo.topon;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import demo.AppDriver;
import demo.MainActivity;
import demo.Utils.SPUtils;
import demo.game.SDKConfig;

import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.topon.RewardVideoAdTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily play and click limits of the rewarded videos, and their reset on a new day. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLimitsTest {

    @Test
    public void aNewDayResetsTheCountsAndAPlacementAtItsLimitNoLongerLoads() throws Exception {
        MainActivity main = AppDriver.start().get();
        long now = System.currentTimeMillis();
        SPUtils.put(main, "save_time", now - 24 * 3600 * 1000L);   // the counts are yesterday's
        SPUtils.put(main, "video_B", 30);
        SPUtils.put(main, "click_video_A_and_D", 40);
        ATSDK.fill(SDKConfig.topon_rewardVideoId_A, 10);
        ATSDK.fill(SDKConfig.topon_rewardVideoId_B, 20);
        ATSDK.fill(SDKConfig.topon_rewardVideoId_C, 15);
        Map<String, Object> setting = new HashMap<>();
        setting.put("b_video_limit", 1);
        setting.put("c_click_video_limit", 2);
        SyAdManager.loadRewardVideoAdResoures(setting, now);
        assertEquals(0, (int) SPUtils.get(main, "video_B", -1));
        assertEquals(0, (int) SPUtils.get(main, "click_video_A_and_D", -1));
        assertEquals(1, (int) SPUtils.get(main, "video_login_day", 0));
        await("B loaded", () -> logged("RewardVideoAd::", "onRewardedVideoAdLoaded platformType:B"));

        assertTrue(JSON.parseObject(show("1")).getString("info").startsWith("瀑布流类型：B"));
        assertTrue(logged("RewardVideoAd::", "当前平台今日看视频数已达上限 B"));   // B played its one video of the day
        assertTrue(logged("MobclickAgent", "video_hy_zhanshi_xianzhi {video_hy_zhanshi_xianzhi=B}"));
        assertTrue(logged("MobclickAgent", "video_xz_zhanshi_xianzhi {video_xz_zhanshi_xianzhi=B}"));

        SPUtils.put(main, "click_video_C_and_F", 2);                // C and F share their clicks
        assertTrue(JSON.parseObject(show("1")).getString("info").startsWith("瀑布流类型：C"));
        assertTrue(logged("RewardVideoAd::", "当前平台今日点击视频数已达上限 C"));
        assertTrue(logged("MobclickAgent", "video_hy_dianji_xianzhi {video_hy_dianji_xianzhi=C}"));
        assertFalse(logged("MobclickAgent", "video_hy_zhanshi_xianzhi {video_hy_zhanshi_xianzhi=C}"));
    }
}
