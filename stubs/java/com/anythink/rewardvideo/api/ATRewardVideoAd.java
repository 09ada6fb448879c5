/* Stand-in for the AnyThink/TopOn ad SDK: a rewarded video placement (load; show → start, reward, end, closed; an expired ad fails to play). */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo ad;
    private long loadedAt;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        final ATAdInfo filled = ATSDK.request(placementId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                ad = filled;
                loadedAt = SystemClock.uptimeMillis();
                if (filled == null) {
                    listener.onRewardedVideoAdFailed(AdError.noFill(placementId));
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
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
        final boolean expired = ATSDK.expired(loadedAt);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                if (expired) {
                    listener.onRewardedVideoAdPlayFailed(AdError.expired(placementId), shown);
                    return;
                }
                listener.onRewardedVideoAdPlayStart(shown);
                listener.onReward(shown);
                listener.onRewardedVideoAdPlayEnd(shown);
                listener.onRewardedVideoAdClosed(shown);
            }
        });
    }
}
