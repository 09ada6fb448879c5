/*
 * Static front end for the ad SDK. initSDK starts the SDK with a context. loadAdResoures stores
 * the activity and preloads native, interstitial, full-screen video and banner ads, so it must run
 * before the banner calls, a splash reopen or getDevicesWidth. Show and hide calls pass through to
 * per-format classes, the *Id methods map a tag letter to a placement id from SDKConfig, and
 * uploadData sends impression data to reporting classes. onPause, onResume, resetShowSplashAd and
 * checkShowSplashAd share pauseTime and isShowSplashAd. They reopen the splash activity when the
 * app returns after more than 60 seconds away, but only once a previous splash has ended.
 */
package demo.topon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.anythink.core.api.ATSDK;

import demo.AppSySDK.AppsSySDK;
import demo.Utils.CommonUtils;
import demo.game.GameUpload;
import demo.game.PlatformManager;
import demo.game.SDKConfig;

import java.util.Date;
import java.util.Map;

public class SyAdManager {
    private static String TAG = "SyAdManager::";
    public static final int REWARD_VIDEO = 1;//广告类型：1-激励视频广告；2-全屏视频广告；3-插播广告；4-信息流广告；5-开屏广告；6-Banner广告
    public static final int FULL_VIDEO = 2;
    public static final int INTERSTITIAL = 3;
    public static final int NATIVE = 4;
    public static final int SPLASH = 5;
    public static final int BANNER = 6;

    /**
     * Set by initSDK and passed to integrationChecking.
     */
    public static Context mContext;
    /**
     * Set by loadAdResoures and used to launch the splash activity on resume and to read the
     * screen width, so both need loadAdResoures first.
     */
    public static Activity mActivity;
    /**
     * Null until loadAdResoures runs, which is why the banner methods check it.
     */
    private static BannerAd bannerAd;

    public static void initSDK(Context context) {
        mContext = context;
        ATSDK.init(context.getApplicationContext(), SDKConfig.topon_id, SDKConfig.topon_key);
        ATSDK.integrationChecking(mContext);
        ATSDK.setNetworkLogDebug(false);
    }

    public static void loadAdResoures(Activity activity) {
        mActivity = activity;
        NativeExpress.loadAdResoures();
        InterstitialAd.loadAdResoures();
        FullVideoAd.loadAdResoures();
        bannerAd = new BannerAd(SDKConfig.topon_bannerId);
    }

    public static void loadRewardVideoAdResoures(Map gameSetting, long time) {
        RewardVideoAd.loadRewardVideoAdResoures(gameSetting, time);
    }

    public static void refreRewardVideoAdNumMax(Map gameSetting) {
        RewardVideoAd.refreRewardVideoAdNumMax(gameSetting);
    }

    public static void showSplashAd(Context context) {
        context.startActivity(new Intent(context, SplashAdShowActivity.class));
    }

    public static void showBannerAd() {
        if (bannerAd != null) bannerAd.showBannerAd();
    }

    public static void hideBannerAd() {
        // Destroys the banner rather than hiding it; the same BannerAd object stays referenced for
        // the next showBannerAd.
        if (bannerAd != null) bannerAd.destroyBannerAd();
    }

    public static void showNativeAd() {
        NativeExpress.showNativeAd();
    }

    public static void hideNativeAd() {
        NativeExpress.hideNativeAd();
    }

    public static void showRewardVideoAd(String name, String rewardType, CallBack callBack) {
        RewardVideoAd.showRewardVideoAd(name, rewardType, callBack);
    }

    public static void showInterstitialAd() {
        InterstitialAd.showInterstitialAd();
    }

    public static void showFullVideoAd(CallBack callBack) {
        FullVideoAd.showFullVideoAd(callBack);
    }

    /**
     * "START" reports to AppsSySDK and to GameUpload with adsId and extra. "END" reports to
     * AppsSySDK and logs the cost as an "ecpm" event through PlatformManager. Any other state does
     * nothing. For "END", cost must not be null because it is turned into a string, and a null
     * state throws in the String switch.
     */
    public static void uploadData(String state, int type, Double cost, String adsId, String extra) {
        switch (state) {
            case "START":
                AppsSySDK.getInstance().uploadAdStartData(type, cost);
                GameUpload.getInstance().uploadAdStartData(type, cost, adsId, extra);
                break;
            case "END":
                AppsSySDK.getInstance().uploadAdEndData(type, cost);
                PlatformManager.statisticalYMEvents("ecpm", cost.toString());
                break;
        }
    }

    public static String userId() {
        return GameUpload.getInstance().unionid();
    }

    public static String openId() {
        return GameUpload.getInstance().openid();
    }

    public static String androidId() {
        return AppsSySDK.getInstance().androidId;
    }

    //移动开屏：
    public static String splashId() {
        return SDKConfig.topon_splashId;
    }

    /**
     * The default label sits directly above case "A" with no break, so an unknown tag such as "Z"
     * falls through to the A id. A null tag throws NullPointerException, as any String switch
     * does.
     */
    public static String rewardVideoId(String tag) {
        String id;
        switch (tag) {
            default:
            case "A":
                id = SDKConfig.topon_rewardVideoId_A;
                break;
            case "B":
                id = SDKConfig.topon_rewardVideoId_B;
                break;
            case "C":
                id = SDKConfig.topon_rewardVideoId_C;
                break;
            case "D":
                id = SDKConfig.topon_rewardVideoId_D;
                break;
            case "E":
                id = SDKConfig.topon_rewardVideoId_E;
                break;
            case "F":
                id = SDKConfig.topon_rewardVideoId_F;
                break;
        }
        return id;
    }

    /**
     * Only A, B and C have ids; any other tag, such as "D", also yields the A id. interstitialId
     * and nativeId below follow the same rule.
     */
    public static String fullVideoId(String tag) {
        String id;
        switch (tag) {
            case "A":
                id = SDKConfig.topon_fullVideoId_A;
                break;
            case "B":
                id = SDKConfig.topon_fullVideoId_B;
                break;
            case "C":
                id = SDKConfig.topon_fullVideoId_C;
                break;
            default:
                id = SDKConfig.topon_fullVideoId_A;
                break;
        }
        return id;
    }

    public static String interstitialId(String tag) {
        String id;
        switch (tag) {
            case "A":
                id = SDKConfig.topon_InterstitialId_A;
                break;
            case "B":
                id = SDKConfig.topon_InterstitialId_B;
                break;
            case "C":
                id = SDKConfig.topon_InterstitialId_C;
                break;
            default:
                id = SDKConfig.topon_InterstitialId_A;
                break;
        }
        return id;
    }

    public static String nativeId(String tag) {
        String id;
        switch (tag) {
            case "A":
                id = SDKConfig.topon_NativeId_A;
                break;
            case "B":
                id = SDKConfig.topon_NativeId_B;
                break;
            case "C":
                id = SDKConfig.topon_NativeId_C;
                break;
            default:
                id = SDKConfig.topon_NativeId_A;
                break;
        }
        return id;
    }

    /**
     * Seconds timestamp of the last pause or finished splash, from
     * CommonUtils.getSecondTimestampTwo; it stays 0 until either happens.
     */
    private static int pauseTime = 0;

    public static void onPause() {
        pauseTime = CommonUtils.getSecondTimestampTwo(new Date());
        Log.d(TAG, "onPause");
    }

    public static void onResume() {
        int resumeTime = CommonUtils.getSecondTimestampTwo(new Date());
        // Example: a pause at 1000 s and a resume at 1061 s give 61, which exceeds 60 and runs the
        // check; resuming at 1060 s does not. Before any pause, pauseTime is 0 and the gap is
        // large, but the check still does nothing until a splash has ended.
        int differtime = resumeTime - pauseTime;
        int Threshold = 60;//时间间隔阈值
        if (Threshold < differtime)
            checkShowSplashAd();
        Log.d(TAG, "onResume time：" + differtime + "S");
    }

    /**
     * Set only by resetShowSplashAd when a splash closes. checkShowSplashAd clears it before
     * relaunching, so each finished splash allows at most one reopen.
     */
    private static boolean isShowSplashAd = false;

    public static void resetShowSplashAd() {
        // Restamping here means that a resume which follows the splash closing sees a gap near
        // zero and does not reopen the splash straight away.
        pauseTime = CommonUtils.getSecondTimestampTwo(new Date());
        isShowSplashAd = true;
    }

    public static void checkShowSplashAd() {
        if (!isShowSplashAd) return;
        isShowSplashAd = false;
        showSplashAd(mActivity);
    }

    public static interface CallBack {
        void onPlayComplete(String time);
    }

    public static int getDevicesWidth() {
        // Reads mActivity, so it throws NullPointerException if loadAdResoures has not run.
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
