package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲广告的回调登记：H5 页面注册的监听
 */
public class AdManager2 {
    private final List<AdListener> listeners = new ArrayList<>();

    public AdManager2(Activity activity) {
    }

    public interface AdListener {
        void onLoadSuccess();

        void onLoadFail(String msg);

        void onClose();

        void onClick();

        void onDisplay();

        void onComplete();

        void onSkip();
    }

    public void registerCallback(AdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterCallback(AdListener listener) {
        listeners.remove(listener);
    }

    /** 清除全部监听 */
    public void clearCallback(AdListener listener) {
        listeners.clear();
    }
}
