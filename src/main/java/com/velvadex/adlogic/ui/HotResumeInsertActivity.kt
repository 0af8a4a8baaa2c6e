/*
 * Shows an interstitial ad on hot resume in its own activity. start returns early if the ad SDK is
 * not ready and passes the placement id as an extra. onCreate checks readiness again, falls back
 * to the flavor's default placement when the extra is missing, and finishes either from the ad
 * callback or at once.
 */
package com.velvadex.adlogic.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ad.splash.InterstitialFullScreenAd
import com.velvadex.adbridge.AdBridge
import com.velvadex.lib_gromore.AdSdkManager

class HotResumeInsertActivity : BridgeImmBarActivity() {

    companion object{
        fun start(activity: Activity, insertPlacementId: String) {
            if (!AdSdkManager.isSdkReady()) return
            activity.startActivity(Intent(activity, HotResumeInsertActivity::class.java).putExtra("insertPlacementId", insertPlacementId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (AdSdkManager.isSdkReady()) InterstitialFullScreenAd.loadAndShowAd(
            this, Pair(
                intent.getStringExtra("insertPlacementId") ?: AdBridge.flavor.insertHalfPlacementId,
                "热启动插屏"
            )
        ) {
            finish()
        } else finish()
    }

}
