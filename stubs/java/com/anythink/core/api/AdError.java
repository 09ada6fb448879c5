/* Stand-in for the AnyThink/TopOn ad SDK: a load or show error. */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMsg;

    private AdError(String code, String desc, String platformCode, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    /** The error of a load that the network did not fill. */
    public static AdError noFill(String placementId) {
        return new AdError("4001", "No fill", "", "placement " + placementId + " has no ad");
    }

    /** The error of showing an ad that expired before it was shown. */
    public static AdError expired(String placementId) {
        return new AdError("4005", "Ad expired", "", "placement " + placementId + " ad expired");
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]platformCode:[ " + platformCode + " ]platformMSG:[ " + platformMsg + " ]";
    }

    public String printStackTrace() {
        return getFullErrorInfo();
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
