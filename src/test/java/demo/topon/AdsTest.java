package demo.topon;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import demo.AppDriver;
import demo.AppSySDK.AppsSySDK;
import demo.MainActivity;
import demo.Utils.SPUtils;
import demo.game.GameSPUtil;
import demo.game.SDKConfig;

import static demo.AppDriver.await;
import static demo.AppDriver.logged;
import static demo.AppDriver.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 7 and 9: full-screen, interstitial, native and banner ads, and what a shown ad reports. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
        }
        return null;
    }

    private static String showFullVideo() throws InterruptedException {
        final String[] full = new String[1];
        SyAdManager.showFullVideoAd(result -> full[0] = result);
        await("the full-screen video", () -> full[0] != null);
        return full[0];
    }

    @Test
    public void preloadedAdsShowTheBestEcpmAndHide() throws Exception {
        ATSDK.fill(SDKConfig.topon_fullVideoId_A, 5);
        ATSDK.fill(SDKConfig.topon_fullVideoId_B, 9);
        ATSDK.fill(SDKConfig.topon_fullVideoId_C, 7);
        ATSDK.fill(SDKConfig.topon_InterstitialId_A, 3);
        ATSDK.fill(SDKConfig.topon_InterstitialId_C, 8);
        ATSDK.fill(SDKConfig.topon_NativeId_A, 6);
        ATSDK.fill(SDKConfig.topon_NativeId_B, 2);
        ATSDK.fill(SDKConfig.topon_bannerId, 4);
        MainActivity main = AppDriver.start().get();
        await("the preloads", () -> logged("NativeAd::", "onNativeAdLoaded success placementId: " + SDKConfig.topon_NativeId_B)
                && logged("FullVideoAd::", "onFullVideoAdLoaded placementId: " + SDKConfig.topon_fullVideoId_C));
        ViewGroup content = main.findViewById(android.R.id.content);

        assertEquals("success", showFullVideo());
        assertTrue(logged("FullVideoAd::", "onFullVideoAdShow placementId: " + SDKConfig.topon_fullVideoId_B + " ecpm: 9.0"));

        SyAdManager.showInterstitialAd();
        await("the interstitial", () -> logged("InterstitialAd::", "onInterstitialAdShow placementId: " + SDKConfig.topon_InterstitialId_C));

        SyAdManager.showNativeAd();
        await("the native ad impressed", () -> logged("NativeAd::", "onAdImpressed placementId:" + SDKConfig.topon_NativeId_A));
        View nativeView = find(content, ATNativeAdView.class);
        SyAdManager.hideNativeAd();
        await("the native ad hidden", () -> nativeView.getParent() == null);

        SyAdManager.showBannerAd();
        await("the banner shown", () -> find(content, ATBannerView.class) != null);
        SyAdManager.hideBannerAd();
        await("the banner removed", () -> find(content, ATBannerView.class) == null);
    }

    @Test
    public void adsOfUnknownPriceAreShownAndAClosedOrExpiredAdComesBack() throws Exception {
        for (String id : new String[]{SDKConfig.topon_fullVideoId_A, SDKConfig.topon_fullVideoId_B, SDKConfig.topon_fullVideoId_C,
                SDKConfig.topon_InterstitialId_A, SDKConfig.topon_InterstitialId_B, SDKConfig.topon_InterstitialId_C}) {
            ATSDK.fill(id, 0);
        }
        ATSDK.fill(SDKConfig.topon_NativeId_A, 1);
        ATSDK.fill(SDKConfig.topon_NativeId_B, 1);
        ATSDK.fill(SDKConfig.topon_NativeId_C, 1);
        MainActivity main = AppDriver.start().get();
        await("the preloads", () -> logged("NativeAd::", "onNativeAdLoaded success placementId: " + SDKConfig.topon_NativeId_C)
                && logged("FullVideoAd::", "onFullVideoAdLoaded placementId: " + SDKConfig.topon_fullVideoId_C)
                && logged("InterstitialAd::", "onInterstitialAdLoaded placementId: " + SDKConfig.topon_InterstitialId_C));
        assertEquals("success", showFullVideo());
        SyAdManager.showInterstitialAd();
        await("the interstitial", () -> logged("InterstitialAd::", "onInterstitialAdShow"));

        SyAdManager.showNativeAd();
        await("the native ad impressed", () -> logged("NativeAd::", "onAdImpressed"));
        ViewGroup nativeView = (ViewGroup) find(main.findViewById(android.R.id.content), ATNativeAdView.class);
        ((ViewGroup) nativeView.getChildAt(0)).getChildAt(1).performClick();            // the user closes it
        assertNull(nativeView.getParent());
        SyAdManager.showNativeAd();
        await("a native ad shown again", () -> ShadowLog.getLogsForTag("NativeAd::").stream()
                .filter(item -> item.msg.startsWith("onAdImpressed")).count() == 2);
        SyAdManager.hideNativeAd();

        ShadowSystemClock.advanceBy(Duration.ofHours(2));                               // the loaded ads expire
        assertEquals("failed", showFullVideo());
        ShadowLooper.idleMainLooper();
        assertEquals("success", showFullVideo());
    }

    @Test
    public void aShownAdReportsItsRevenueAndAFinishedVideoItsPlay() throws Exception {
        MainActivity main = AppDriver.start().get();
        SPUtils.put(main, "user_openid", "o-rev");
        SPUtils.put(main, "user_unionid", "u-rev");
        AppsSySDK.getInstance().openid = "u-rev";
        SyAdManager.uploadData("START", SyAdManager.REWARD_VIDEO, 120.0, "A", "穿山甲");
        assertEquals("0.12", SPUtils.get(main, "user_ap", ""));
        await("the video eCPM", () -> sent("videoEcpm", "\"video_type\":1"));
        await("the data SDK's eCPM batch", () -> sent("advertData", "\"1\":{\"120.00\":1}"));
        await("the activation on the first video", () -> sent("transform/activate", "\"openid\":\"u-rev\""));

        SyAdManager.uploadData("END", SyAdManager.REWARD_VIDEO, 120.0, "A", "穿山甲");
        assertTrue(logged("MobclickAgent", "onEventObject ecpm {ecpm=120.0}"));
        await("the played video", () -> sent("userPlay", "\"ec\":120"));
    }

    @Test
    public void adCountsAreReportedUpToTheTenth() throws Exception {
        MainActivity main = AppDriver.start().get();
        SPUtils.put(main, "user_unionid", "u-count");
        GameSPUtil.setGameInterstitialAdCount(9);
        SyAdManager.uploadData("START", SyAdManager.INTERSTITIAL, 10.0, "", "");
        await("the tenth interstitial counted", () -> GameSPUtil.getGameInterstitialAdCount() == 10);
        assertTrue(sent("advertLog", "\"count\":10"));
        SyAdManager.uploadData("START", SyAdManager.INTERSTITIAL, 10.0, "", "");
        demo.run.Device.run(500);
        assertFalse(sent("advertLog", "\"count\":11"));
        assertEquals(10, GameSPUtil.getGameInterstitialAdCount());
    }
}
