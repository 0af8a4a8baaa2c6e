/*
 * Starts the ad SDK and holds ad work until it is ready. init begins the SDK asynchronously; until
 * success fires, runWhenSdkReady queues blocks in pending, and success runs them in order. Ad
 * permission comes from two MMKV flags, and the ecpm helpers turn the SDK's mediation info into
 * the library's model.
 */
package com.velvadex.lib_gromore

import ad.model.AdMediationEcpm
import ad.splash.InterstitialFullScreenAd
import ad.splash.RewardAdManager
import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.splash.MmkvHolder
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.MediationBaseManager

/**
 * The library's way into the ad SDK.
 */
object AdSdkManager {
    private const val TAG = "AdSdkManager"

    private var sdkReady = false
    /**
     * Blocks waiting for init success; a failed init leaves them here unrun.
     */
    private val pending = ArrayList<() -> Unit>()

    fun init(context: Context, appId: String) {
        TTAdSdk.init(context, TTAdConfig.Builder().appId(appId).build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                log("sdk init success")
                sdkReady = true
                // Copying and clearing before running means a block that calls runWhenSdkReady
                // again runs at once, as sdkReady is already true, and the list is not changed
                // while it is iterated.
                val blocks = pending.toList()
                pending.clear()
                blocks.forEach { it() }
            }

            override fun fail(code: Int, msg: String) {
                log("sdk init fail code = $code msg = $msg")
                sdkReady = false
            }
        })
    }

    fun isSdkReady(): Boolean = sdkReady

    /**
     * Runs the block now when the SDK is ready, else once its init succeeds.
     */
    fun runWhenSdkReady(block: () -> Unit) {
        if (sdkReady) block() else pending.add(block)
    }

    /**
     * Ads are allowed only for users marked for them, by a deep link or by the feedback test mode.
     */
    fun isAdEnabled(): Boolean = MmkvHolder.mmkv.decodeBool(needShowAdKey(), false)
            || MmkvHolder.mmkv.decodeBool("sp_test_advertise", false)

    fun isAdBlocked(): Boolean = !isAdEnabled()

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun getEcpmInfo(manager: MediationBaseManager?): AdMediationEcpm = toModel(manager?.bestEcpm)

    fun getShowEcpmInfo(manager: MediationBaseManager?): AdMediationEcpm = toModel(manager?.showEcpm)

    /**
     * A null manager or null info yields a model built with only ecpm set to null.
     */
    private fun toModel(info: MediationAdEcpmInfo?): AdMediationEcpm =
        if (info == null) AdMediationEcpm(ecpm = null)
        else AdMediationEcpm(info.slotId, info.sdkName, info.reqBiddingType, info.ecpm)

    fun getLastShowTimeKey(): String = "sp_ad_today_first_show_time"

    fun getEcpmKey(): String = "sp_ad_today_first_ecpm"

    fun needShowAdKey(): String = "sp_advertise"

    /**
     * Each pair is handed unchanged to the reward and interstitial loaders.
     */
    fun preloadAds(activity: Activity, rewardPair: Pair<String, String>, insertPair: Pair<String, String>) {
        RewardAdManager.loadRewardAd(activity, rewardPair)
        InterstitialFullScreenAd.loadAd(activity, insertPair)
    }
}
