/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no registry serves:
 * it records each custom event in the log instead of sending it to Umeng.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("MobclickAgent", "onEventObject " + eventId + " " + map);
    }
}
