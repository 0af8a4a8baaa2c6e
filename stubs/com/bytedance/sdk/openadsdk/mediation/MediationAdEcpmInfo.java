/*
 * Stand-in for the ad SDK, which no registry here serves: a plain local ad service with only the
 * members this project calls. It holds no auction and fetches nothing.
 */
package com.bytedance.sdk.openadsdk.mediation;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String sdkName;
    private final int reqBiddingType;
    private final String ecpm;

    public MediationAdEcpmInfo(String slotId, String sdkName, int reqBiddingType, String ecpm) {
        this.slotId = slotId;
        this.sdkName = sdkName;
        this.reqBiddingType = reqBiddingType;
        this.ecpm = ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }

    /** Null: the stand-in holds no auction, so no ad carries a price. */
    public String getEcpm() {
        return ecpm;
    }
}
