/*
 * Stand-in for the attribution SDK, which no registry here serves: keeps its config, gives a
 * device id and reports that this device has no OAID provider. It sends nothing.
 */
package com.bytedance.applog.alink;

import java.util.Map;

public interface IALinkListener {
    void onALinkData(Map<String, String> data, Exception e);

    void onAttributionData(Map<String, String> data, Exception e);

    void onAttributionFailedCallback(Exception e);
}
