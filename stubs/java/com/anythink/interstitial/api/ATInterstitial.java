/* Stand-in for the AnyThink/TopOn ad SDK: an interstitial placement (load; show → shown, video, closed; not ready once expired). */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo ad;
    private long loadedAt;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATAdInfo filled = ATSDK.request(placementId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                ad = filled;
                loadedAt = SystemClock.uptimeMillis();
                if (filled == null) {
                    listener.onInterstitialAdLoadFail(AdError.noFill(placementId));
                } else {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ad != null && !ATSDK.expired(loadedAt);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ad);
    }

    public void show(Activity activity) {
        final ATAdInfo shown = ad;
        ad = null;
        if (shown == null) {
            return;
        }
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShow(shown);
                listener.onInterstitialAdVideoStart(shown);
                listener.onInterstitialAdVideoEnd(shown);
                listener.onInterstitialAdClose(shown);
            }
        });
    }
}
