/*
 * Stand-in for the attribution SDK, which no registry here serves: keeps its config, gives a
 * device id and reports that this device has no OAID provider. It sends nothing.
 */
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * No-ops here, unlike the real config.
     */
    public void setUriConfig(int config) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setAutoTrackEnabled(boolean enabled) {
    }

    public void enableDeferredALink() {
    }
}
