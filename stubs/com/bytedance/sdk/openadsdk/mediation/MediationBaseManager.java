/*
 * Stand-in for the ad SDK, which no registry here serves: a plain local ad service with only the
 * members this project calls. It holds no auction and fetches nothing.
 */
package com.bytedance.sdk.openadsdk.mediation;

public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpmInfo;
    private boolean ready = true;

    public MediationBaseManager(String codeId) {
        ecpmInfo = new MediationAdEcpmInfo(codeId, "standin", 0, null);
    }

    /** True from load until the ad is shown. */
    public boolean isReady() {
        return ready;
    }

    public void onShown() {
        ready = false;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }
}
