/*
 * Connects the app to the ad library. init stores the flavor's ids, sets up storage, app info and
 * the activity stack, and starts the SDK only once privacy has been agreed. start saves the
 * Android id and begins the SDK's asynchronous init. The show methods take a placement id and
 * label from the flavor: interstitial and reward ads switch to their first3Times placements while
 * under the library's limits, and native ads wait in AdSdkManager's queue until the SDK is ready.
 */
package com.velvadex.adbridge

import ad.model.adTypeNative
import ad.splash.InterstitialFullScreenAd
import ad.splash.RewardAdManager
import ad.splash.SplashAdManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.splash.ActivityStackManager
import app.ads.splash.AppInfoUtils
import app.ads.splash.MmkvHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.velvadex.adlogic.report.AdEventReporter
import com.velvadex.adlogic.ui.FeedActivity
import com.velvadex.lib_gromore.AdSdkManager

/**
 * The app's only way into the ad library.
 */
object AdBridge {

    /**
     * Set once in init; every ad method reads it, so calling any of them before init throws.
     */
    lateinit var flavor: IFlavorConst
        private set

    fun init(application: Application, flavor: IFlavorConst) {
        this.flavor = flavor
        MmkvHolder.init(application)
        AppInfoUtils.init(application)
        ActivityStackManager.init(application)
        AppInfoUtils.saveUserAddTime()
        // clickAgree starts the SDK only on the first agreement, so later launches start it here.
        if (isPrivacyAgree()) start(application)
    }

    fun start(application: Application) {
        // Read only after the agreement; the OAID fallback and the reports read it.
        MmkvHolder.mmkv.encode("sp_origin_android_id", Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        // Returns before the SDK is ready; work queued with runWhenSdkReady runs only after its
        // init succeeds.
        AdSdkManager.init(application, flavor.gromoreId)
    }

    /**
     * Defaults to false, so a fresh install counts as not agreed.
     */
    fun isPrivacyAgree(): Boolean = MmkvHolder.mmkv.decodeBool("sp_privacy_agree", false)

    fun setPrivacyAgree(agree: Boolean) {
        MmkvHolder.mmkv.encode("sp_privacy_agree", agree)
    }

    /**
     * onClose runs whether an ad showed or not.
     */
    fun showHalfInsertAd(activity: Activity, onClose: (() -> Unit)? = null) {
        // Each placement is a pair of placement id and label, and the label differs between the
        // first3Times placement and the regular one.
        val placement = if (InterstitialFullScreenAd.isUnderShowLimit()) {
            flavor.insertHalfPlacementId_first3Times to "新人前三次插屏广告"
        } else {
            flavor.insertHalfPlacementId to "插屏广告"
        }
        InterstitialFullScreenAd.loadAndShowAd(activity, placement, onClose = onClose)
    }

    /**
     * onRewardVerify runs when the flow ends, whether an ad showed or not.
     */
    fun showRewardAd(activity: Activity, onRewardVerify: () -> Unit) {
        val placement = if (RewardAdManager.isUnderDailyLimit()) {
            flavor.rewardPlacementId_first3Times to "新人前三次激励视频广告"
        } else {
            flavor.rewardPlacementId to "激励视频广告"
        }
        RewardAdManager.loadAndShowRewardAd(activity, placement) { onRewardVerify() }
    }

    fun showSplashAd(
        activity: Activity,
        container: ViewGroup,
        isWarm: Boolean,
        onShow: (() -> Unit)?,
        onFinished: (() -> Unit)?
    ) {
        // The same pair is passed twice; only the label depends on a warm start.
        val placement = flavor.splashPlacementId to if (isWarm) "热启动开屏" else "开屏广告"
        SplashAdManager.loadAndShowSplashAd(activity, placement, placement, container, true, onShow, onFinished)
    }

    fun showNativeAd(activity: Activity, container: ViewGroup, onBeforeInflate: (() -> Unit)? = null) {
        val id = flavor.nativePlacementId
        // Returns without any callback when ads are off or the flavor has no native id.
        if (!AdSdkManager.isAdEnabled() || id.isEmpty()) return
        // If SDK init fails, this block stays queued and the ad is never requested.
        AdSdkManager.runWhenSdkReady {
            AdEventReporter.reportRequestEvent("信息流广告", id, adTypeNative)
            val slot = AdSlot.Builder().setCodeId(id).build()
            TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
                // Errors are only logged; the container keeps whatever it showed before.
                override fun onError(code: Int, message: String) {
                    AdSdkManager.log("native onError code = $code msg = $message")
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                    // A null or empty list leaves the container untouched, and only the first ad
                    // is used.
                    val ad = ads?.firstOrNull() ?: return
                    onBeforeInflate?.invoke()
                    // Clearing first keeps a single ad in the container on repeat loads.
                    container.removeAllViews()
                    container.addView(ad.expressAdView)
                    AdEventReporter.reportShowEvent("信息流广告", id, adTypeNative, AdSdkManager.getShowEcpmInfo(ad.mediationManager))
                }
            })
        }
    }

    fun startFeedback(activity: Activity) {
        activity.startActivity(Intent(activity, FeedActivity::class.java))
    }
}

/**
 * A full-screen container for splash ads.
 */
fun Activity.createFullContainer(): FrameLayout = FrameLayout(this).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
