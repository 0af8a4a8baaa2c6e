/*
 * Shows a splash ad inside this activity, and every exit sets RESULT_OK with an empty Intent
 * before finishing. The activity finishes at once if the ad SDK isn't ready, or if no splash is
 * ready for the placement taken from the "splashPlacementId" extra. Otherwise it hands the ad
 * container to AdBridge and finishes when the ad reports it is done.
 */
package com.velvadex.adlogic.ui

import ad.splash.SplashAdManager
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.velvadex.adbridge.AdBridge
import com.velvadex.lib_gromore.AdSdkManager
import com.velvadex.lib_gromore.R

/**
 * Gromore插屏样式开屏
 */
class InsertSplashActivity : BridgeImmBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insert_splash)
        immersiveBar()
        if (!AdSdkManager.isSdkReady()) {
            finishWithResult()
            return
        }
        val placementId = intent.getStringExtra("splashPlacementId") ?: ""
        val entry = "插屏样式开屏"

        if (!SplashAdManager.isSplashReady(placementId to entry)) {
            finishWithResult()
            return
        }

        val adContainer = findViewById<FrameLayout>(R.id.ad_container)
        AdBridge.showSplashAd(
            this,
            adContainer,
            isWarm = false,
            onShow = { },
            onFinished = { finishWithResult() }
        )
    }

    companion object

    /**
     * Counts each onResume of this instance, so the fourth resume (count 4 > 3) finishes the
     * activity even if the ad has not reported finishing.
     */
    private var resumeCount = 0

    override fun onResume() {
        super.onResume()
        resumeCount++
        if (resumeCount > 3) {
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK, Intent())
        finish()
    }
}
