/* Stand-in for the AnyThink/TopOn ad SDK: the information of one filled ad. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final double ecpm;

    ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return 15;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", ecpm=" + ecpm + "}";
    }
}
