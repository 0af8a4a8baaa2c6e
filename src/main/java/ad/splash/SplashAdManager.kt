/*
 * Loads, caches and shows splash ads through the ad SDK. The first value of each placement pair is
 * the ad id, and the second is the name used in event reports. A load renders the ad, stores it in
 * adCache and then calls onSuccess. showCachedAd takes a ready ad out of the cache, attaches a
 * listener and places the ad container on the activity's content root. When the ad shows, the
 * listener counts the show, records the day's first show time and eCPM, and preloads prePlacement
 * so the next call can show from the cache.
 */
package ad.splash

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import ad.model.AdError
import ad.model.adTypeSplash
import app.ads.splash.AdSizeConfig
import app.ads.splash.MmkvHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.velvadex.adlogic.report.AdEventReporter
import com.velvadex.lib_gromore.AdSdkManager

/**
 * A singleton, so adCache and the stored counters are shared by every caller in the process.
 */
object SplashAdManager {

    private val adType: String = adTypeSplash

    /**
     * Holds at most one ad per id. An entry is written only in onSplashRenderSuccess, replacing
     * any earlier ad for that id, and is removed when showCachedAd displays it. A stored null or a
     * not-ready ad counts as absent wherever readiness is checked.
     */
    private val adCache = HashMap<String, CSJSplashAd?>()

    /**
     * The pair's second value is ignored here; a missing entry, a null ad or a null
     * mediationManager all give false.
     */
    fun isSplashReady(placement: Pair<String, String>): Boolean {
        val (id, _) = placement
        return adCache[id]?.mediationManager?.isReady ?: false
    }

    /**
     * 累加开屏广告展示次数
     */
    fun incrementShowCount() {
        // Reads and rewrites the same key that isUnderDailyLimit compares with 3, so each call
        // moves that check one show closer to false.
        val showCount = MmkvHolder.mmkv.decodeInt("sp_ad_splash_show_count", 0)
        MmkvHolder.mmkv.encode("sp_ad_splash_show_count", showCount + 1)
    }

    /**
     * 开屏广告
     */
    fun showSplashAd(
        activity: Activity,
        placement: Pair<String, String>,
        adContainer: ViewGroup,
        removeAd: Boolean,
        onShow: (() -> Unit)?,
        onClose: (() -> Unit)?
    ) {
        // Passes placement as prePlacement too, so after a show the next ad for the same id is
        // preloaded.
        loadAndShowSplashAd(activity, placement, placement, adContainer, removeAd, onShow, onClose)
    }

    /**
     * 加载并展示开屏广告，展示后立马预加载下一个开屏广告
     */
    fun loadAndShowSplashAd(
        activity: Activity,
        placement: Pair<String, String>,
        prePlacement: Pair<String, String>,
        adContainer: ViewGroup,
        removeAd: Boolean,
        onShow: (() -> Unit)?,
        onClose: (() -> Unit)?
    ) {
        // When ads are disabled the caller still gets onClose, so a screen waiting on it can
        // continue.
        if (!AdSdkManager.isAdEnabled()) {
            onClose?.invoke()
            return
        }
        val (id, adName) = placement
        AdSdkManager.log("Splash loadAndShowAd: $placement")
        // When nothing ready is cached the ad is loaded first and shown from onSuccess; if loading
        // is blocked or fails, or rendering fails, onClose runs through onFail instead.
        if (adCache[id]?.mediationManager?.isReady != true) {
            loadSplashAd(activity, placement, {
                showCachedAd(activity, placement, prePlacement, adContainer, removeAd, onShow, onClose)
            }, onClose)
        } else {
            // A cached ready ad does not go through loadSplashAd again, so its request and fill
            // events are reported here before showing, as a fresh load reports them from
            // loadSplashAd.
            AdEventReporter.reportRequestEvent(adName, id, adType)
            adCache[id]?.let {
                AdEventReporter.reportFillEvent(adName, id, adType, AdSdkManager.getEcpmInfo(it.mediationManager))
            }
            showCachedAd(activity, placement, prePlacement, adContainer, removeAd, onShow, onClose)
        }
    }

    /**
     * Detaching first matters because Android throws when addView receives a view that already has
     * a parent.
     */
    private fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Shows only an ad that is cached and ready. Otherwise onClose runs at once, and a show-fail
     * event with code 110 records whether an entry existed and whether it was ready.
     */
    fun showCachedAd(
        activity: Activity,
        placement: Pair<String, String>,
        prePlacement: Pair<String, String>,
        adContainer: ViewGroup,
        removeAd: Boolean,
        onShow: (() -> Unit)?,
        onClose: (() -> Unit)?,
    ) {
        if (!AdSdkManager.isAdEnabled()) {
            onClose?.invoke()
            return
        }

        // 记录用户最后操作时间
        MmkvHolder.mmkv.encode("sp_user_last_operate_time", System.currentTimeMillis())
        AdSdkManager.log("Splash showAd $placement")

        val (id, adName) = placement

        adCache[id]?.takeIf { ad ->
            ad.mediationManager?.isReady == true
        }?.let { readyAd ->
            // A shown ad is not kept, so the cache holds no listener that reaches this activity.
            adCache.remove(id)
            // The listener is attached before the view goes on screen, so the show and close
            // callbacks from this display reach it.
            readyAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
                    AdSdkManager.log("onSplashAdClick")
                    AdEventReporter.reportClickEvent(adName, id, adType, AdSdkManager.getShowEcpmInfo(readyAd.mediationManager))
                }

                override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, closeType: Int) {
                    AdSdkManager.log("onSplashAdClose：$closeType")
                    // Every closeType, known or not, goes on to the container removal and onClose
                    // below; the when only chooses a log line.
                    when (closeType) {
                        1 -> AdSdkManager.log("开屏广告点击跳过")
                        2 -> AdSdkManager.log("开屏广告点击倒计时结束")
                        3 -> AdSdkManager.log("点击跳转")
                        else -> {}
                    }
                    // removeAd detaches the whole container, which showCachedAd had added to the
                    // content root.
                    if (removeAd) {
                        removeFromParent(adContainer)
                    }
                    onClose?.invoke()
                }

                override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
                    AdSdkManager.log("onSplashAdShow")
                    // 记录展示次数
                    incrementShowCount()
                    val ecpm = readyAd.mediationManager.showEcpm.ecpm
                    // A null eCPM is stored as 0f.
                    val v = ecpm?.toFloat() ?: 0f
                    onShow?.invoke()
                    
                    // 记录当天首次展示时间
                    if (!DateUtils.isToday(MmkvHolder.mmkv.decodeLong(AdSdkManager.getLastShowTimeKey(), 0L))) {
                        MmkvHolder.mmkv.encode(AdSdkManager.getLastShowTimeKey(), System.currentTimeMillis())
                        MmkvHolder.mmkv.encode(AdSdkManager.getEcpmKey(), v)
                    }
                    AdEventReporter.reportShowEvent(
                        adName,
                        id,
                        adType,
                        AdSdkManager.getShowEcpmInfo(readyAd.mediationManager)
                    )
                    // Preloading starts only once the ad is shown, and caches the new ad under
                    // prePlacement's id for a later showCachedAd.
                    loadSplashAd(activity, prePlacement)
                }
            })
            // The splash view is detached from any earlier parent before it goes in. The container
            // itself is then moved to android.R.id.content as its last child.
            adContainer.visibility = View.VISIBLE
            adContainer.removeAllViews()
            removeFromParent(readyAd.splashView)
            adContainer.addView(readyAd.splashView)

            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            removeFromParent(adContainer)
            contentView.addView(adContainer)
        } ?: run {
            // onClose runs before the report, and the report message then reads the cache entry,
            // which this branch left in place.
            onClose?.invoke()
            AdEventReporter.reportShowFailEvent(
                adName,
                id,
                adType,
                AdError(110, "自定义异常:广告存在:${adCache[id] != null}，isReady:${adCache[id]?.mediationManager?.isReady}")
            )
            AdSdkManager.log("show error：${adCache[id]} -- ${adCache[id]?.mediationManager?.isReady}")
        }
    }

    /**
     * Takes the image size from AdSizeConfig. Both callbacks default to null, which is how the
     * post-show preload calls it.
     */
    fun loadSplashAd(
        context: Context,
        placement: Pair<String, String>,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        loadSplashAd(
            context, placement,
            AdSizeConfig.splashWidth(context), AdSizeConfig.splashHeight(context),
            onSuccess, onFail
        )
    }

    fun loadSplashAd(
        context: Context,
        placement: Pair<String, String>,
        width: Int,
        height: Int,
        onSuccess: (() -> Unit)?,
        onFail: (() -> Unit)?
    ) {
        // Both early exits call onFail synchronously, before any SDK work.
        if (AdSdkManager.isAdBlocked()) {
            onFail?.invoke()
            return
        }
        val (id, adName) = placement
        if (TextUtils.isEmpty(id)) {
            onFail?.invoke()
            return
        }
        AdSdkManager.runWhenSdkReady {
            AdSdkManager.log("Splash loadAd : $placement")
            // Event order for one load: empty, then the SDK call, then request right after it,
            // then fill or an error from the listener.
            AdEventReporter.reportEmptyEvent(adName, id, adType)

            val adSlot = AdSlot.Builder().setCodeId(id).setImageAcceptedSize(width, height).build()
            val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
            adNativeLoader.loadSplashAd(
                adSlot,
                object : TTAdNative.CSJSplashAdListener {
                    override fun onSplashLoadFail(csjAdError: CSJAdError) {
                        AdSdkManager.log(
                            "onSplashLoadFail, id: $id" +
                                    ", errCode: " + csjAdError.code +
                                    ", errMsg: " + csjAdError.msg
                        )
                        onFail?.invoke()
                        AdEventReporter.reportRequestErrorEvent(
                            adName,
                            id,
                            adType,
                            AdError(csjAdError.code, csjAdError.msg)
                        )
                    }

                    // Load success only logs; the ad is cached and onSuccess runs only after
                    // rendering succeeds.
                    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                        AdSdkManager.log("onSplashLoadSuccess")
                    }

                    // A render failure also ends in onFail, which loadAndShowSplashAd sets to its
                    // onClose.
                    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                        AdSdkManager.log("onSplashRenderFail,errCode: ${csjAdError.code}, errMsg: ${csjAdError.msg}")
                        onFail?.invoke()
                        AdEventReporter.reportShowFailEvent(
                            adName,
                            id,
                            adType,
                            AdError(csjAdError.code, csjAdError.msg)
                        )
                    }

                    override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                        AdSdkManager.log("onSplashRenderSuccess: ${splashAd?.mediaExtraInfo}")
                        // Caching before onSuccess lets onSuccess, such as loadAndShowSplashAd's
                        // call to showCachedAd, find the ad. showCachedAd then removes it again,
                        // while the fill report below still uses the local splashAd.
                        adCache[id] = splashAd
                        onSuccess?.invoke()
                        splashAd?.let {
                            AdEventReporter.reportFillEvent(
                                adName,
                                id,
                                adType,
                                AdSdkManager.getEcpmInfo(it.mediationManager)
                            )
                        }
                    }
                }, 5000
            )
            AdEventReporter.reportRequestEvent(adName, id, adType)
        }
    }

    /**
     * 是否开屏可以再次展示
     */
    fun isUnderDailyLimit(): Boolean {
        // Example: after three calls to incrementShowCount the stored count is 3 and this returns
        // false; with no stored value the default 0 gives true.
        val showCount = MmkvHolder.mmkv.decodeInt("sp_ad_splash_show_count", 0)
        return showCount < 3
    }
}
