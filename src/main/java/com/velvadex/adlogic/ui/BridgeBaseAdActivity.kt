/*
 * Base activity that shows an insert ad one second after creation and places an ad before the back
 * navigation. isBackPlayVideo chooses between a reward ad and an insert ad when back is pressed.
 */
package com.velvadex.adlogic.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velvadex.adbridge.AdBridge
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 通用基础AppCompatActivity
 */
abstract class BridgeBaseAdActivity : BridgeImmBarActivity() {
    protected lateinit var activity: AppCompatActivity
    protected var isBackPlayVideo = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before any ad call, because the show methods pass this lateinit field to
        // AdBridge.
        activity = this
        showInsertAdDelayed()
    }

    protected fun showInsertAdDelayed() {
        // lifecycleScope cancels the coroutine if the activity is destroyed within the one-second
        // delay, so no ad is shown then.
        lifecycleScope.launch {
            delay(1000)
            showInsertAd()
        }
    }

    @JvmOverloads
    fun showRewardAd(onClose: (() -> Unit)? = null) {
        AdBridge.showRewardAd(activity) {
            onClose?.invoke()
        }
    }

    @JvmOverloads
    fun showInsertAd(onClose: (() -> Unit)? = null) {
        AdBridge.showHalfInsertAd(activity, onClose)
    }

    /**
     * The default back action runs only from the ad's close callback, so back navigation waits
     * until the ad is dismissed.
     */
    override fun onBackPressed() {
        if (isBackPlayVideo) {
            showRewardAd {
                super.onBackPressed()
            }
        } else {
            showInsertAd {
                super.onBackPressed()
            }
        }
    }
}
