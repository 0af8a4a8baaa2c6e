/*
 * Provides one app-wide instance of the variant with isFullInsert false, which reports
 * adTypeHalfInsert. Its overrides pass every call unchanged to the base class.
 */
package ad.splash

import android.app.Activity

/**
 * As a singleton object it shares one placement map and one show counter across all callers.
 */
object InterstitialFullScreenAd : FullScreenVideoAdManager(false) {

    override fun showAd(
        activity: Activity,
        placement: Pair<String, String>,
        onShow: (() -> Unit)?,
        onClose: (() -> Unit)?,
    ) {
        super.showAd(activity, placement, onShow, onClose)
    }

    override fun loadAd(
        activity: Activity,
        placement: Pair<String, String>,
        onSuccess: (() -> Unit)?,
        onFail: (() -> Unit)?
    ) {
        super.loadAd(activity, placement, onSuccess, onFail)
    }

    override fun loadAndShowAd(
        activity: Activity,
        placement: Pair<String, String>,
        onShow: (() -> Unit)?,
        onClose: (() -> Unit)?,
    ) {
        super.loadAndShowAd(activity, placement, onShow, onClose)
    }
}
