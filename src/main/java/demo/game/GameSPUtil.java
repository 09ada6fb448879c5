/*
 * Stores a day ecpm time and four per-user integer counters (splash shows, interstitial ads,
 * native express ads, day ecpm count) in local key-value storage, each through a set/get pair. The
 * time pair goes through SPUtils with SyAdManager.mActivity as context, and all the others go
 * through DataStorageUtils with the AppsSySDK instance's mActivity. Setters only print a failure.
 * The int getters give 0 when the stored value is null or missing, or when any read or cast
 * throws.
 */
package demo.game;

import android.util.Log;

import demo.AppSySDK.AppsSySDK;
import demo.AppSySDK.DataStorageUtils;
import demo.Utils.SPUtils;
import demo.topon.SyAdManager;

public class GameSPUtil {

    /**
     * Writes the count as given; GameUpload calls this only from an upload callback, passing the
     * count it has just reported.
     */
    public static void setGameSplashAdShowCount(int count) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity,"game_splashAd_show_count", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getGameSplashAdShowCount() {
        try {
            // The 0 default covers a missing key; a stored value that is not an Integer makes the
            // cast below throw, and the catch turns that into 0 as well.
            Object o = DataStorageUtils.get(AppsSySDK.getInstance().mActivity,"game_splashAd_show_count", 0);
            if (o == null) {
                o = 0;
            }
            return (int) o;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setGameInterstitialAdCount(int count) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity,"game_interstitialAd_count", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getGameInterstitialAdCount() {
        try {
            Object o = DataStorageUtils.get(AppsSySDK.getInstance().mActivity,"game_interstitialAd_count", 0);
            if (o == null) {
                o = 0;
            }
            return (int) o;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setGameNativeExpressCount(int count) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity,"game_native_express_count", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getGameNativeExpressCount() {
        try {
            Object o = DataStorageUtils.get(AppsSySDK.getInstance().mActivity,"game_native_express_count", 0);
            if (o == null) {
                o = 0;
            }
            return (int) o;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 设置 记录 当天 ecpm 统计（时间）
     */
    public static void setEcpmTodayTime(long time) {
        try {
            SPUtils.put(SyAdManager.mActivity, "ecmp_count_today_time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 记录 当天 ecpm 统计（时间）
     */
    public static long getEcpmTodayTime() {
        // Starts at 0, so a failed read or a stored value that is not a Long still logs and
        // returns 0.
        long time = 0L;
        try {
            time = (long) SPUtils.get(SyAdManager.mActivity, "ecmp_count_today_time", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("RewardVideoAd:", "getSaveTime :" + time);
        return time;
    }

    /**
     * 设置 记录 当天 ecpm 统计（数量）
     */
    public static void setTodayEcpmCount(int count) {
        try {
            DataStorageUtils.put(AppsSySDK.getInstance().mActivity, "today_ecpm_count", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 记录 当天 ecpm 统计（数量）
     */
    public static int getTodayEcpmCount() {
        // Same fallback as the ad counters: a missing, null or non-Integer value reads as 0.
        try {
            Object o = DataStorageUtils.get(AppsSySDK.getInstance().mActivity, "today_ecpm_count", 0);
            if (o == null) {
                o = 0;
            }
            return (int) o;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
