/* Stand-in for the AnyThink/TopOn ad SDK: a splash placement (load; show in a container → shown, dismissed). */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo ad;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo, ATSplashAdListener listener, int timeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ad != null;
    }

    public void loadAd() {
        final ATAdInfo filled = ATSDK.request(placementId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                ad = filled;
                if (filled == null) {
                    listener.onNoAdError(AdError.noFill(placementId));
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo shown = ad;
        ad = null;
        if (shown == null) {
            return;
        }
        container.addView(new View(activity));
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(shown);
                listener.onAdDismiss(shown, null);
            }
        });
    }

    public void onDestory() {
        ad = null;
    }
}
