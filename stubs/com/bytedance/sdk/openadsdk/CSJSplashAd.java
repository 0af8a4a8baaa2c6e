/*
 * Stand-in for the ad SDK, which no registry here serves: a plain local ad service with only the
 * members this project calls. It holds no auction and fetches nothing.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.MediationBaseManager;

import java.util.Collections;
import java.util.Map;

public class CSJSplashAd {
    /** How long the splash counts down before it closes by itself. */
    public static final long COUNTDOWN_MS = 3000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final MediationBaseManager mediationManager;
    private final TextView splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        mediationManager = new MediationBaseManager(codeId);
        // The splash view is a plain TextView naming the code id, with no skip control, whereas
        // the SDK displays the loaded ad creative.
        splashView = new TextView(context);
        splashView.setText("广告 " + codeId);
        splashView.setGravity(Gravity.CENTER);
        splashView.setBackgroundColor(Color.rgb(255, 224, 130));
        splashView.setTextColor(Color.BLACK);
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mediationManager.isReady()) return;
                mediationManager.onShown();
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, 2);
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }
}
