/* Stand-in for the AnyThink/TopOn ad SDK: the user closed a native ad. */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo flowAdInfo);
}
