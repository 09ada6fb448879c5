/*
 * Stand-in for the AnyThink/TopOn ad SDK (com.anythink.*), which no registry serves.
 * One plain ad network: a placement fills only after fill(placementId, ecpm) has been called
 * (by a test or by the start command); its events arrive on the main looper. A loaded ad expires
 * after an hour.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    static final String TAG = "ATSDK";
    private static final Map<String, Double> ecpms = new HashMap<>();
    private static boolean inited;

    public static void init(Context context, String appId, String appKey) {
        inited = true;
        Log.i(TAG, "init appId:" + appId);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking init:" + inited);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug:" + debug);
    }

    /** Stand-in only: the network has an ad with this eCPM for the placement. */
    public static synchronized void fill(String placementId, double ecpm) {
        ecpms.put(placementId, ecpm);
    }

    /** The ad the network answers a load with, or null (no fill). */
    public static synchronized ATAdInfo request(String placementId) {
        Double ecpm = ecpms.get(placementId);
        return ecpm == null ? null : new ATAdInfo(placementId, ecpm);
    }

    /** Whether an ad loaded at this uptime has expired. */
    public static boolean expired(long loadedAt) {
        return SystemClock.uptimeMillis() - loadedAt > 3600 * 1000L;
    }

    public static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
