/*
 * Stand-in for the attribution SDK, which no registry here serves: keeps its config, gives a
 * device id and reports that this device has no OAID provider. It sends nothing.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.alink.IALinkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppLog {
    private static InitConfig config;
    private static String did = "";
    private static IOaidObserver oaidObserver;
    private static final List<IDataObserver> dataObservers = new ArrayList<>();
    private static final Map<String, Object> headers = new HashMap<>();

    private AppLog() {
    }

    /**
     * Does nothing here; the real SDK turns encryption and compression of uploads on or off.
     */
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setALinkListener(IALinkListener listener) {
    }

    public static void addDataObserver(IDataObserver observer) {
        dataObservers.add(observer);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    /** Keeps the config, gives a device id, then tells the OAID observer once that there is no OAID. */
    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        if (did.isEmpty()) did = UUID.randomUUID().toString();
        for (IDataObserver observer : dataObservers) observer.onIdLoaded(did, "", "");
        if (oaidObserver != null) oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(null));
    }

    public static String getDid() {
        return did;
    }

    public static void setHeaderInfo(String key, Object value) {
        headers.put(key, value);
    }
}
