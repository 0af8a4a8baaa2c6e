/*
 * Stand-in for the ad SDK, which no registry here serves: a plain local ad service with only the
 * members this project calls. It holds no auction and fetches nothing.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.MediationBaseManager;

public class TTNativeExpressAd {
    private final MediationBaseManager mediationManager;
    private final TextView view;

    TTNativeExpressAd(Context context, String codeId) {
        mediationManager = new MediationBaseManager(codeId);
        // Unlike the SDK's rendered ad view, this is plain text.
        view = new TextView(context);
        view.setText("广告 " + codeId);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        view.setTextColor(Color.BLACK);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public View getExpressAdView() {
        return view;
    }
}
