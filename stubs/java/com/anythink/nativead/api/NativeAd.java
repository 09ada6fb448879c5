/* Stand-in for the AnyThink/TopOn ad SDK: one filled native ad. */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo adInfo;
    private ATNativeAdView adView;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext(), adInfo.getNetworkFirmId());
        renderer.renderAdView(content, new CustomNativeAd(this));
        view.removeAllViews();
        view.addView(content);
        view.nativeAd = this;
        adView = view;
    }

    public void prepare(final ATNativeAdView view, View clickView, FrameLayout.LayoutParams layoutParams) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onAdClicked(view, adInfo);
                    }
                }
            });
        }
    }

    void impressed(ATNativeAdView view) {
        if (!impressed && eventListener != null) {
            impressed = true;
            eventListener.onAdImpressed(view, adInfo);
        }
    }

    void dislike() {
        if (dislikeListener != null) {
            dislikeListener.onAdCloseButtonClick(adView, adInfo);
        }
    }

    public void destory() {
        if (adView != null && adView.nativeAd == this) {
            adView.nativeAd = null;
        }
        eventListener = null;
        dislikeListener = null;
    }
}
