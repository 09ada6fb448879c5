/* Stand-in for the AnyThink/TopOn ad SDK: a Pangle (toutiao) fallback request for the splash ad. */
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
    }
}
