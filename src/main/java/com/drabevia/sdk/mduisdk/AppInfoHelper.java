package com.drabevia.sdk.mduisdk;

public class AppInfoHelper {
    private static AppInfo currentAppInfo;

    public static AppInfo getCurrentAppInfo() {
        return currentAppInfo;
    }

    public static void setCurrentAppInfo(AppInfo appInfo) {
        currentAppInfo = appInfo;
    }
}
