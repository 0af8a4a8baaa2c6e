/*
 * Loads rewarded video ads through the TT ad SDK, keeps the latest ad for each placement id in
 * memory, and shows a ready ad with a listener that updates counters and values stored in MMKV.
 * loadRewardAd fills adMap, and showRewardAd reads from it. loadAndShowRewardAd joins the two: it
 * shows a cached ready ad at once, or loads one behind a waiting dialog and then shows it. The
 * adWorking flag stops a second loadAndShowRewardAd from starting while one is running. The flag
 * is cleared by the show path, by handleResult, by the dialog's callback or by resetAdWorking.
 */
package ad.splash

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import app.ads.splash.MmkvHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.velvadex.adlogic.report.AdEventReporter
import com.velvadex.lib_gromore.AdSdkManager
import com.velvadex.lib_gromore.showNoResourceToast
import com.velvadex.lib_gromore.showWaitingDialog
import ad.model.AdError
import ad.model.adTypeReward

object RewardAdManager {
    /**
     * Holds the latest ad for each placement id, written by both the cached and the loaded
     * callbacks. Nothing here removes entries, so showRewardAd checks isReady to decide whether a
     * stored ad can still be shown.
     */
    private val adMap = HashMap<String, TTRewardVideoAd>()
    private val adType = adTypeReward
    private var loadingDialog: Dialog? = null
    /**
     * Set only by loadAndShowRewardAd, which refuses new requests while it is true.
     */
    private var adWorking = false

    /**
     * Reads a missing counter as 0, so it returns true for 0, 1 or 2 recorded shows and false from
     * 3 on.
     */
    fun isUnderDailyLimit(): Boolean {
        val mmkv = MmkvHolder.mmkv
        val count = mmkv.decodeInt("sp_ad_reward_show_count", 0)
        return count < 3
    }

    /**
     * Called from onAdShow, so each show reported by the SDK adds one, for example 2 becomes 3.
     */
    fun incrementShowCount() {
        val mmkv = MmkvHolder.mmkv
        val count = mmkv.decodeInt("sp_ad_reward_show_count", 0)
        mmkv.encode("sp_ad_reward_show_count", count + 1)
    }
    /**
     * 加载激励视频广告
     */
    fun loadRewardAd(activity: Activity,
                     placement: Pair<String, String>,
                     onLoadSuccess: (() -> Unit)? = null,
                     onLoadFail: (() -> Unit)? = null) {

        // 全局屏蔽管控判断
        if (AdSdkManager.isAdBlocked()) {
            onLoadFail?.invoke()
            return
        }

        // The first value of the placement is the slot id sent to the SDK; the second is a name
        // used only in reports and logs.
        val adId = placement.first
        val adName = placement.second
        // An empty slot id fails at once, without waiting for the SDK or sending any report.
        if (TextUtils.isEmpty(adId)) {
            onLoadFail?.invoke()
            return
        }

        // The request runs only once the SDK is ready, so the callbacks below may fire long after
        // this method returns.
        AdSdkManager.runWhenSdkReady {
            // 当前广告SDK初始化成功后执行
            AdSdkManager.log("Reward loadAd $placement")
            // The empty event is reported before the request event, which is sent after
            // loadRewardVideoAd is called.
            AdEventReporter.reportEmptyEvent(adName, adId, adType)
            val slot = AdSlot.Builder()
            .setCodeId(adId)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

            mTTAdNative.loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {

                override fun onRewardVideoCached() {
                    AdSdkManager.log("reward cached success")

                }

                // Stores the cached ad under the same key, replacing the object stored on load.
                override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                    AdSdkManager.log("reward cached success 2")
                    adMap[adId] = ad
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    AdSdkManager.log("reward load success: ${ad.mediaExtraInfo}")
                    adMap[adId] = ad
                    // onLoadSuccess can run before caching finishes; showRewardAd then shows only
                    // if isReady is already true, and otherwise takes its failure path.
                    onLoadSuccess?.invoke()
                    // Load ecpm report
                    AdEventReporter.reportFillEvent(adName, adId, adType, AdSdkManager.getEcpmInfo(ad.mediationManager))
                }

                override fun onError(code: Int, message: String) {
                    AdSdkManager.log("reward load fail: $placement errCode: $code, errMsg: $message")
                    // The caller is told of the failure before the error is reported.
                    onLoadFail?.invoke()
                    AdEventReporter.reportRequestErrorEvent(adName, adId, adType, AdError(code, message))
                }
            })

            // Show report
            AdEventReporter.reportRequestEvent(adName, adId, adType)
        }
    }

    /**
     * Unlike loadRewardAd, this checks isAdEnabled; when ads are disabled, onClose runs at once
     * and nothing is reported.
     */
    fun showRewardAd(activity: Activity, placement: Pair<String, String>, onShowSuccess: ((Float) -> Unit)?, onClose: (() -> Unit)?) {

        // 全局屏蔽管控判断
        if (!AdSdkManager.isAdEnabled()) {
            onClose?.invoke()
            return
        }
        // Records the time of this show attempt whether or not an ad is actually shown.
        MmkvHolder.mmkv.encode("sp_user_last_operate_time", System.currentTimeMillis())

        // 广告位Id
        val adId = placement.first
        // 广告名称
        val adName = placement.second

        AdSdkManager.log("RewardAd showAd $adId")

        var showSuccess: Boolean = false
        // 存储的激励广告实体
        val rewardAd = adMap[adId]

        // An ad is shown only if it is cached, has a mediation manager and reports isReady; any
        // other case falls through to the failure block.
        val mediationManager = rewardAd?.mediationManager
        // 广告实体非空判空
        if (rewardAd != null && mediationManager != null && mediationManager.isReady) {
            rewardAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                // On show, this callback counts the show, adds to the stored value, calls
                // onShowSuccess with the ecpm, reports the show, updates the first-show-of-day
                // record and then preloads the same slot.
                override fun onAdShow() {
                    AdSdkManager.log("reward show")
                    incrementShowCount()

                    // A missing ecpm gives 0. Dividing by 1000 converts the per-thousand figure,
                    // so an ecpm of 1500 adds 1.5 to the stored total.
                    val ecpm = rewardAd.mediationManager.showEcpm
                    // Get ecpm value
                    var ecpmValue = ecpm.ecpm?.toFloat() ?: 0f
                    // 记录广告ltv
                    val ltv = ecpmValue / 1000
                    val oldLtv = MmkvHolder.mmkv.decodeFloat("sp_main_ltv_cent", 0f)
                    MmkvHolder.mmkv.encode("sp_main_ltv_cent", oldLtv + ltv)

                    if(onShowSuccess != null) {
                        onShowSuccess.invoke(ecpmValue)
                    }

                    // 广告展示回调埋点
                    AdEventReporter.reportShowEvent(adName, adId, adType, AdSdkManager.getShowEcpmInfo(rewardAd.mediationManager))
                    // 判断广告展示是否是今天首次
                    val lastShow = MmkvHolder.mmkv.decodeLong(AdSdkManager.getLastShowTimeKey(), 0)
                    // 不是今天则记录本次展示时间和ecpm
                    if (!DateUtils.isToday(lastShow)) {
                        // The stored time is 0 before the first show, and 0 is not today, so the
                        // first show of each day stores the current time and its ecpm. Later shows
                        // that day leave both values as they are.
                        MmkvHolder.mmkv.encode(AdSdkManager.getLastShowTimeKey(), System.currentTimeMillis())
                        // 保存广告的ECPM
                        MmkvHolder.mmkv.encode(AdSdkManager.getEcpmKey(), ecpmValue)
                    }
                    // 展示后重新预加载
                    loadRewardAd(activity, Pair(adId, "激励视频预加载"))
                }

                override fun onAdVideoBarClick() {
                    AdSdkManager.log("reward click")
                    AdEventReporter.reportClickEvent(adName, adId, adType, AdSdkManager.getShowEcpmInfo(rewardAd.mediationManager))
                }

                // In loadAndShowRewardAd this calls handleResult(shown), so a close after a real
                // show reports true.
                override fun onAdClose() {
                    AdSdkManager.log("reward close")
                    if(onClose != null) {
                        onClose.invoke()
                    }
                }

                override fun onVideoComplete() {
                    AdSdkManager.log("reward onVideoComplete")
                }

                override fun onVideoError() {
                    AdSdkManager.log("reward onVideoError")
                    // Reports the error with a default AdError; it does not call onClose.
                    AdEventReporter.reportRequestErrorEvent(adName, adId, adType, AdError())
                }

                // Reward verification and arrival are only logged; callers learn of success
                // through onShowSuccess and onClose.
                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String,
                    code: Int,
                    msg: String
                ) {
                    AdSdkManager.log("reward onRewardVerify")
                }

                override fun onSkippedVideo() {
                    AdSdkManager.log("reward onSkippedVideo")
                }

                override fun onRewardArrived(
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle
                ) {
                    AdSdkManager.log("reward onRewardArrived")
                }
            })
            // 展示激励视频
            rewardAd.showRewardVideoAd(activity)
            AdSdkManager.log("request showRewardVideoAd : $activity")
            // 标记广告展示位处于非加载状态（仅当广告成功展示时）
            adWorking = false
            // adWorking is cleared once the show is requested, so a new loadAndShowRewardAd is
            // accepted while this ad is still on screen.
            showSuccess = true
        }

        // 广告展示失败处理（未在有效状态或未展示）
        if (!showSuccess) {
            // onClose runs before the failure report. Code 110 carries whether an ad was stored
            // and its isReady value, which is null when there is no ad.
            onClose?.invoke()
            val isReady = adMap[adId]?.mediationManager?.isReady
            AdEventReporter.reportShowFailEvent(adName, adId, adType,
                AdError(110, "自定义异常:广告存在:${adMap[adId] != null}，isReady:$isReady")
            )
            AdSdkManager.log("show error：${adMap[adId]} -- $isReady")
        }
    }

    /**
     * 加载并展示激励视频广告（组合方法）
     * @param onShowSuccess 广告展示成功回调
     * @param onClose 广告关闭回调（过程中失败/终止默认为false，关闭回调true）
     */
    fun loadAndShowRewardAd(
        activity: Activity,
        placement: Pair<String, String>,
        onShowSuccess: ((Float) -> Unit)? = null,
        onClose: ((Boolean) -> Unit)? = null
    ) {
        AdSdkManager.log("RewardAd loadAndShowAd $placement")
        // A request is refused with onClose(false) when ads are disabled or another request is
        // still running.
        val canShowAd = AdSdkManager.isAdEnabled()
        // 自定义条件拦截：全局屏蔽判断(canShowAd)
        if (!canShowAd || adWorking) {
            AdSdkManager.log("RewardAd loadAndShowAd fail: hasAdWorking: $adWorking")
            onClose?.invoke(false)
            return
        }

        AdSdkManager.log("hasAdWorking:$adWorking")
        adWorking = true

        // This is the single end point of a request: it clears the flag, dismisses the dialog,
        // drops the dialog reference and passes the result on.
        fun handleResult(success: Boolean) {
            adWorking = false
            loadingDialog?.dismiss()
            loadingDialog = null
            onClose?.invoke(success)
        }

        // 展示成功回调转换；关闭时以是否展示过为结果
        var shown = false
        // Setting shown makes the later close report true. This dismisses the dialog but keeps the
        // reference, which handleResult clears when the ad closes.
        fun handleResultWithEcpm(ecpm: Float) {
            shown = true
            adWorking = false
            loadingDialog?.dismiss()
            onShowSuccess?.invoke(ecpm)  // 调用上层展示成功回调
        }

        val adId = placement.first
        val adName = placement.second

        // 1. 优先展示已有广告
        val existingAd = adMap[adId]
        // The request and fill events are reported here as well, so the cached path produces the
        // same events as a fresh load.
        if (existingAd != null && existingAd.mediationManager != null && existingAd.mediationManager.isReady) {
            // Show report
            AdEventReporter.reportRequestEvent(adName, adId, adType)
            adMap[adId]?.let { ad ->
                AdEventReporter.reportFillEvent(adName, adId, adType, AdSdkManager.getEcpmInfo(ad.mediationManager))
            }
            // If showRewardAd fails, it calls this onClose with shown still false, which gives
            // handleResult(false).
            showRewardAd(activity, placement, ::handleResultWithEcpm) {
                handleResult(shown)
            }
            return  // 提前返回
        }

        // 2. 加载并展示新广告
        loadingDialog = showWaitingDialog(activity) {
            // The dialog's callback only clears adWorking and does not cancel the pending load, so
            // the ad may still be shown after the dialog is gone.
            adWorking = false
        }


        // On load failure a no-resource toast is shown and the request ends with false.
        loadRewardAd(activity, placement,
            onLoadSuccess = {
                showRewardAd(activity, placement,::handleResultWithEcpm) {
                    handleResult(shown)
                }
            },
            onLoadFail = {
                showNoResourceToast(activity)
                handleResult(false)
            }
        )
    }

    /**
     * Lets outside code clear a stuck flag; it does not dismiss loadingDialog.
     */
    fun resetAdWorking() {
        adWorking = false
    }

}
