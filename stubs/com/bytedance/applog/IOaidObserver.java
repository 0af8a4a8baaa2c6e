/*
 * Stand-in for the attribution SDK, which no registry here serves: keeps its config, gives a
 * device id and reports that this device has no OAID provider. It sends nothing.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        /** Null when the device has no OAID provider. */
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
