package com.drabevia.sdk.mduisdk.download;

import android.content.Context;

/**
 * 下载完成后提示用户如何完成任务
 */
public class GuideHelper {
    private static GuideHelper instance;
    private final Context context;

    private GuideHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GuideHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GuideHelper(context);
        }
        return instance;
    }

    public void showGuide(String name, String desc, String guideImg, String buttonName) {
        AdLogger.info("GuideHelper", "showGuide " + name + " img:" + guideImg + " button:" + buttonName);
        ToastUtil.showLong(context, name + "：" + desc);
    }
}
