/* Stand-in for the AnyThink/TopOn ad SDK: the fallback network of a splash request. */
package com.anythink.core.api;

public class ATMediationRequestInfo {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
