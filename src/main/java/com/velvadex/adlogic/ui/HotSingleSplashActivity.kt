/*
 * Shows one splash ad on a hot start and then closes itself, with no insert ad afterward. onResume
 * starts a 5-second progress-bar timer and a single splash request with false; both run in
 * lifecycleScope. When an ad shows, it sets adShown and cancels the timer, so only the ad's
 * closing callback finishes the screen. onPause cancels both jobs, so each resume restarts the bar
 * from 1.
 */
package com.velvadex.adlogic.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.velvadex.adbridge.AdBridge
import com.velvadex.adbridge.createFullContainer
import com.velvadex.adlogic.report.AdReporter
import com.velvadex.lib_gromore.AdSdkManager
import com.velvadex.lib_gromore.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HotSingleSplashActivity : BridgeImmBarActivity() {
    private var progressJob: Job? = null
    private var adJob: Job? = null
    private var adShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // With ads off, the screen closes before the immersive bar is applied.
        if (!AdSdkManager.isAdEnabled()) {
            finish()
            return
        }
        immersiveBar()
    }

    override fun onPause() {
        super.onPause()
        progressJob?.cancel()
        adJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        progressJob?.cancel()
        // Fallback timer: if no splash ad has shown once the bar is full, close the screen
        progressJob = lifecycleScope.launch {
            // 100 steps of 50 ms fill the bar in about 5 seconds, half as long as the resume
            // splash.
            repeat(100) {
                findViewById<ProgressBar>(R.id.bar_splash)?.progress = it + 1
                delay(50)
            }
            if (!adShown) finish()
        }
        adJob?.cancel()
        adJob = lifecycleScope.launch {
            // This is 0 or 1 here and is sent with the report when the ad ends.
            var count = 0
            val container: FrameLayout = createFullContainer()
            AdBridge.showSplashAd(this@HotSingleSplashActivity,
                container,
                false,
                {
                    adShown = true
                    progressJob?.cancel()
                    ++count
                },
                {
                    // Reports the count, then closes, returning to whatever screen lies below.
                    AdReporter.track("热启动", "热启动开屏", count)
                    finish()
                }
            )
        }
    }

    /**
     * The empty body keeps Back from closing the splash early.
     */
    override fun onBackPressed() {

    }

    companion object
}
