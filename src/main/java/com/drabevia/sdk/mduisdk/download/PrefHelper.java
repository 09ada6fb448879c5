package com.drabevia.sdk.mduisdk.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 参数存储
 */
public class PrefHelper {
    private static PrefHelper instance;
    private final SharedPreferences preferences;

    private PrefHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mdsdk", Context.MODE_PRIVATE);
    }

    public static synchronized PrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
