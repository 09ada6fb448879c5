/* Stand-in for the AnyThink/TopOn ad SDK: the material of a native ad, handed to the renderer. */
package com.anythink.nativead.api;

public class CustomNativeAd {
    private final NativeAd nativeAd;

    CustomNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getTitle() {
        return "ad " + nativeAd.getAdInfo().getNetworkPlacementId();
    }

    public void notifyAdDislikeClick() {
        nativeAd.dislike();
    }
}
