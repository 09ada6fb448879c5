/* Stand-in for the AnyThink/TopOn ad SDK: a banner view (load; shown once attached to a window). */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo ad;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        final ATAdInfo filled = ATSDK.request(placementId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                ad = filled;
                if (filled == null) {
                    listener.onBannerFailed(AdError.noFill(placementId));
                } else {
                    listener.onBannerLoaded();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && listener != null) {
            listener.onBannerShow(ad);
        }
    }

    public void destroy() {
        ad = null;
        listener = null;
    }
}
