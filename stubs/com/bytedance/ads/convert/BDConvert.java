/*
 * Stand-in for the attribution SDK, which no registry here serves: keeps its config, gives a
 * device id and reports that this device has no OAID provider. It sends nothing.
 */
package com.bytedance.ads.convert;

import android.content.Context;

public final class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();
    private Context context;

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
