/*
 * Stand-in for the ad SDK, which no registry here serves: a plain local ad service with only the
 * members this project calls. It holds no auction and fetches nothing.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId = "";

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId == null ? "" : appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
