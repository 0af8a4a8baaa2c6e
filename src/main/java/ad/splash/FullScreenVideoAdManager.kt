/*
 * Manages full-screen video ads for each placement id. loadAd requests an ad through the ad SDK
 * and keeps it in an in-memory map, showAd plays a ready ad from that map, and loadAndShowAd picks
 * between the two. Load, fill, show, click and failure are reported through AdEventReporter with
 * the placement name, id and ad type. showAd succeeds only after a load for the same id has stored
 * an ad whose mediation manager reports ready. A show counter stored in MMKV is kept apart for
 * each value of isFullInsert.
 */
package ad.splash

import ad.model.AdError
import ad.model.adTypeFullInsert
import ad.model.adTypeHalfInsert
import app.ads.splash.MmkvHolder
import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.velvadex.adlogic.report.AdEventReporter
import com.velvadex.lib_gromore.AdSdkManager

/**
 * isFullInsert picks the reported ad type, the log prefix and the persisted counter key, and it
 * never changes for an instance.
 */
open class FullScreenVideoAdManager(val isFullInsert: Boolean) {

    /**
     * Holds the latest ad for each placement id. A later load or cache callback for the same id
     * overwrites it, and no code here removes entries.
     */
    private val adsByPlacement = HashMap<String, TTFullScreenVideoAd>()

    private val adType: String =
        if (isFullInsert) adTypeFullInsert else adTypeHalfInsert

    /**
     * The flag is part of the key, so the two variants count shows separately; for example, the
     * false variant uses the key ending in _false.
     */
    private val showCountKey = "sp_ad_insert_show_count_$isFullInsert"

    /**
     * Reads the count with 0 as the default and writes it back plus one, so the first show stores
     * 1. It is called from onAdShow.
     */
    fun incrementShowCount() {
        val current = MmkvHolder.mmkv.decodeInt(showCountKey, 0)
        MmkvHolder.mmkv.encode(showCountKey, current + 1)
    }

    /**
     * True while fewer than 3 shows are recorded under this variant's key. A missing key reads as
     * 0, so the limit is not reached before any show.
     */
    fun isUnderShowLimit(): Boolean {
        return MmkvHolder.mmkv.decodeInt(showCountKey, 0) < 3
    }

    open fun loadAd(
        activity: Activity,
        placement: Pair<String, String>,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {

        // A blocked SDK or an empty id fails at once without a request, so onFail can run before
        // loadAd returns.
        if (AdSdkManager.isAdBlocked()) {
            onFail?.invoke()
            return
        }
        val placementId = placement.first
        val adName = placement.second

        if (TextUtils.isEmpty(placementId)) {
            onFail?.invoke()
            return
        }
        // Everything below waits until the SDK is ready.
        AdSdkManager.runWhenSdkReady {

            AdSdkManager.log("Interstitial_${isFullInsert}_full loadAd: $placement")
            // The event order is the empty event, then the request event once the load is issued,
            // then fill or error from the listener.
            AdEventReporter.reportEmptyEvent(adName, placementId, adType)

            val adSlot = AdSlot.Builder()
                .setCodeId(placementId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build()

            val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)

            // onError calls onFail before reporting. onFullScreenVideoAdLoad stores the ad before
            // calling onSuccess, so a showAd started from onSuccess finds it.
            ttAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onError code = $code msg = $message")
                    onFail?.invoke()
                    AdEventReporter.reportRequestErrorEvent(
                        adName,
                        placementId,
                        adType,
                        AdError(code, message)
                    )
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onFullScreenVideoLoaded")
                    adsByPlacement[placementId] = ad
                    onSuccess?.invoke()
                    AdEventReporter.reportFillEvent(
                        adName,
                        placementId,
                        adType,
                        AdSdkManager.getEcpmInfo(ad.mediationManager)
                    )
                }

                override fun onFullScreenVideoCached() {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onFullScreenVideoCached")
                }

                // The cached ad replaces the map entry for the same id.
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onFullScreenVideoCached")
                    adsByPlacement[placementId] = ad
                }
            })
            // This is reported once the request has been issued, not when it completes.
            AdEventReporter.reportRequestEvent(adName, placementId, adType)
        }
    }


    open fun showAd(
        activity: Activity,
        placement: Pair<String, String>,
        onShow: (() -> Unit)?,
        onClose: (() -> Unit)?,
    ) {
        // With ads disabled the caller still gets onClose, so a flow waiting on the ad can
        // continue.
        if (!AdSdkManager.isAdEnabled()) { onClose?.invoke(); return }

        MmkvHolder.mmkv.encode("sp_user_last_operate_time", System.currentTimeMillis())
        AdSdkManager.log("Interstitial_${isFullInsert}_full showAd: $placement")
        val placementId = placement.first
        val adName = placement.second
        // The ad plays only when one is stored for this id and its mediation manager reports
        // ready. Any other case falls through to the run block below.
        adsByPlacement[placementId]?.takeIf { it.mediationManager?.isReady == true }?.let { ad ->
            ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                override fun onAdShow() {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onAdShow")
                    incrementShowCount()
                    ad.mediationManager.showEcpm.ecpm
                    onShow?.invoke()
                    AdEventReporter.reportShowEvent(
                        adName,
                        placementId,
                        adType,
                        AdSdkManager.getShowEcpmInfo(ad.mediationManager)
                    )
                    // After each show the same id is loaded again with a fixed name and no
                    // callbacks, so the next showAd for it can find a ready ad.
                    loadAd(activity, Pair(placementId, "插屏广告预加载"))
                }

                override fun onAdClose() {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onAdClose")
                    onClose?.invoke()
                }

                override fun onAdVideoBarClick() {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onAdVideoBarClick")
                    AdEventReporter.reportClickEvent(
                        adName,
                        placementId,
                        adType,
                        AdSdkManager.getShowEcpmInfo(ad.mediationManager)
                    )
                }

                override fun onSkippedVideo() {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onSkippedVideo")
                }

                override fun onVideoComplete() {
                    AdSdkManager.log("Interstitial_${isFullInsert}_full onVideoComplete")
                }
            })
            ad.showFullScreenVideoAd(activity)
        } ?: run {
            onClose?.invoke()
            AdEventReporter.reportShowFailEvent(
                adName, placementId, adType, AdError(110, "自定义异常:广告存在:${adsByPlacement[placementId] != null}，isReady:${adsByPlacement[placementId]?.mediationManager?.isReady}")
            )
            AdSdkManager.log("show error：${adsByPlacement[placementId]} -- ${adsByPlacement[placementId]?.mediationManager?.isReady}")
        }
    }

    open fun loadAndShowAd(
        activity: Activity,
        placement: Pair<String, String>,
        onShow: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null,
    ) {
        if (!AdSdkManager.isAdEnabled()) {
            AdSdkManager.log("Interstitial_${isFullInsert}_full loadAndShowAd fail:")
            onClose?.invoke()
            return
        }

        AdSdkManager.log("Interstitial_${isFullInsert}_full loadAndShowAd: $placement")

        val closeCallback: () -> Unit = { onClose?.invoke() }
        val showCallback: () -> Unit = { onShow?.invoke() }
        val placementId = placement.first
        val adName = placement.second

        // A ready stored ad skips loading, so the request and fill events are reported here to
        // match the sequence a real load would send.
        if (adsByPlacement[placementId]?.mediationManager?.isReady == true) {
            AdEventReporter.reportRequestEvent(adName, placementId, adType)
            adsByPlacement[placementId]?.let {
                AdEventReporter.reportFillEvent(
                    adName,
                    placementId,
                    adType,
                    AdSdkManager.getEcpmInfo(it.mediationManager)
                )
            }
            showAd(activity, placement, showCallback, closeCallback)
        } else loadAd(activity, placement, { showAd(activity, placement, showCallback, closeCallback) }, closeCallback)
    }

}
