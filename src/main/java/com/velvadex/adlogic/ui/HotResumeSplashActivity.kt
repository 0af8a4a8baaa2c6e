/*
 * Shows a splash ad when the app comes back to the foreground, then opens HotResumeInsertActivity
 * with the half-screen insert placement and closes itself. onCreate leaves at once when ads are
 * off; otherwise it starts loading the insert ad early. onResume starts two lifecycleScope
 * coroutines: a progress-bar timer that acts as a fallback, and a chain of up to two splash
 * requests. The adShown flag and both Job fields are shared by the timer and the ad callbacks.
 * onPause cancels both jobs, and each resume starts them over.
 */
package com.velvadex.adlogic.ui

import ad.splash.InterstitialFullScreenAd
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.velvadex.adbridge.AdBridge
import com.velvadex.adbridge.createFullContainer
import com.velvadex.adlogic.report.AdReporter
import com.velvadex.lib_gromore.AdSdkManager
import com.velvadex.lib_gromore.R
import kotlin.Pair
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HotResumeSplashActivity : BridgeImmBarActivity() {
    private var progressJob: Job? = null
    private var adJob: Job? = null
    private var adShown = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // This repeats the check in startIfAllowed, so the screen closes before any ad is loaded.
        if (!AdSdkManager.isAdEnabled()) {
            finish()
            return
        }
        preloadHalfInsertAd()
        immersiveBar()
    }

    override fun onPause() {
        super.onPause()
        progressJob?.cancel()
        adJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Cancelling before relaunching keeps a repeated onResume from running two timers at once.
        progressJob?.cancel()
        // Fallback timer: if no splash ad has shown once the bar is full, move on to the insert ad
        progressJob = lifecycleScope.launch {
            // 100 steps of 100 ms fill the bar from 1 to 100 in about 10 seconds.
            repeat(100) {
                findViewById<ProgressBar>(R.id.bar_splash)?.progress = it + 1
                delay(100)
            }
            if (!adShown) showInsertAndFinish()
        }
        adJob?.cancel()
        adJob = lifecycleScope.launch {
            // Counts the splash ads that reported being shown, from 0 to 2, and is sent with the
            // report when the chain ends.
            var count = 0
            intent.getStringExtra("app_start_way")
            val container: FrameLayout = createFullContainer()
            // The first callback marks an ad as shown and stops the fallback timer. The second
            // callback sends a follow-up request with false, and that request's own second
            // callback reports and hands off.
            AdBridge.showSplashAd(this@HotResumeSplashActivity,
                container,
                true,
                {
                    adShown = true
                    progressJob?.cancel()
                    ++count
                },
                {
                    adShown = false
                    AdBridge.showSplashAd(this@HotResumeSplashActivity,
                        container,
                        false,
                        {
                            adShown = true
                            progressJob?.cancel()
                            ++count
                        },
                        {
                            AdReporter.track("热启动", "热启动开屏", count)
                            showInsertAndFinish()
                        })
                })
        }
    }

    /**
     * Finishing right after starting the insert screen keeps this splash out of the back stack.
     */
    private fun showInsertAndFinish() {
        HotResumeInsertActivity.start(
            this@HotResumeSplashActivity,
            AdBridge.flavor.insertHalfPlacementId
        )
        finish()
    }

    /**
     * Loading is started in onCreate so it can run while the splash is on screen.
     */
    private fun preloadHalfInsertAd() {
        InterstitialFullScreenAd.loadAd(
            this@HotResumeSplashActivity,
            Pair(
                AdBridge.flavor.insertHalfPlacementId,
                "热启动插屏"
            )
        )
    }

    /**
     * The empty body makes Back do nothing while the splash is up.
     */
    override fun onBackPressed() {

    }

    companion object {
        /**
         * This uses request code 101 and starts nothing when ads are off.
         */
        fun startIfAllowed(activity: Activity) {
            if (!AdSdkManager.isAdEnabled()) return
            activity.startActivityForResult(Intent(activity, HotResumeSplashActivity::class.java), 101)
        }

    }
}
