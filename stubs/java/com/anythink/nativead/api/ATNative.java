/* Stand-in for the AnyThink/TopOn ad SDK: a native placement (request → loaded, then getNativeAd once). */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        final ATAdInfo filled = ATSDK.request(placementId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                if (filled == null) {
                    listener.onNativeAdLoadFail(AdError.noFill(placementId));
                } else {
                    ad = new NativeAd(filled);
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd cached = ad;
        ad = null;
        return cached;
    }
}
