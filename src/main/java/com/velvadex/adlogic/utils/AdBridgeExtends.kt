/*
 * Click extensions that show an ad before a view's own action runs, plus helpers that load native
 * ads into a ViewGroup. Both click handlers share TapThrottle's last view hash and time. A tap on
 * a different view, or a repeat tap after defaultDelayMs, shows an ad, and other taps are dropped.
 * The reward path runs the action only once the reward is verified. The insert path runs it 300 ms
 * after the ad closes. If no Activity is found, the action runs directly.
 */
package com.velvadex.adlogic.utils

import app.ads.splash.TapThrottle
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.setPadding
import com.velvadex.adbridge.AdBridge
import com.velvadex.lib_gromore.R

/**
 * Follows baseContext through the ContextWrapper chain until it reaches an Activity, and returns
 * null once it reaches a context that is not a wrapper, such as the application context.
 */
internal fun findActivity(cxt: Context): Activity? {
    var context = cxt
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

private fun handleRewardClick(view: View, clickAction: () -> Unit, clicked: View) {
    // lastTapViewHash holds the hash of the last tapped view. A tap on a different view always
    // shows an ad. A repeat tap on the same view shows one only after defaultDelayMs has passed
    // since the last ad tap. Taps inside that window do nothing, not even the action.
    if (view.hashCode() != TapThrottle.lastTapViewHash) {
        TapThrottle.run {
            lastTapViewHash = view.hashCode()
            lastTapTimeMs = System.currentTimeMillis()
        }
        findActivity(view.context)?.let { activity ->
            AdBridge.showRewardAd(
                activity = activity,
                onRewardVerify = {
                    clickAction.invoke()
                }
            )
        } ?: clickAction.invoke()
    } else if (System.currentTimeMillis() - TapThrottle.lastTapTimeMs > TapThrottle.defaultDelayMs) {
        // Only the time is refreshed here, because the stored hash already matches this view.
        TapThrottle.lastTapTimeMs = System.currentTimeMillis()
        findActivity(view.context)?.let { activity ->
            AdBridge.showRewardAd(
                activity = activity,
                onRewardVerify = {
                    clickAction.invoke()
                }
            )
        } ?: clickAction.invoke()
    }
}

private fun handleInsertClick(view: View, clickAction: () -> Unit, clicked: View) {
    // Uses the same throttle as the reward handler: the hash and time are stored before the ad is
    // requested, so a second tap on the same view within defaultDelayMs is dropped while the ad
    // loads.
    if (view.hashCode() != TapThrottle.lastTapViewHash) {
        TapThrottle.run {
            lastTapViewHash = view.hashCode()
            lastTapTimeMs = System.currentTimeMillis()
        }
        findActivity(view.context)?.let { activity ->
            AdBridge.showHalfInsertAd(
                activity,
                onClose = {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            // Posted to the main looper, so the action runs on the UI thread 300
                            // ms after onClose, whatever thread onClose was called on.
                            clickAction.invoke()
                        }, 300
                    )
                }
            )
        } ?: clickAction.invoke()
    } else if (System.currentTimeMillis() - TapThrottle.lastTapTimeMs > TapThrottle.defaultDelayMs) {
        TapThrottle.lastTapTimeMs = System.currentTimeMillis()
        findActivity(view.context)?.let { activity ->
            AdBridge.showHalfInsertAd(
                activity,
                onClose = {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            clickAction.invoke()
                        }, 300
                    )
                }
            )
        } ?: clickAction.invoke()
    }
}

fun View.clickShowInsertAd(clickAction: () -> Unit) {
    // Replaces any click listener already set on this view, and the throttle is keyed on the
    // receiver view.
    setOnClickListener { clicked ->
        handleInsertClick(this@clickShowInsertAd, clickAction, clicked)
    }
}

fun View.clickShowRewardAd(clickAction: () -> Unit) {
    setOnClickListener { clicked ->
        handleRewardClick(this@clickShowRewardAd, clickAction, clicked)
    }
}

/**
 * 展示原生广告
 */
fun ViewGroup.showNativeAd() {
    // Only a context that is itself an Activity gets an ad here; unlike findActivity, a wrapped
    // context shows nothing.
    val activity = context as? Activity
    activity?.let {
        AdBridge.showNativeAd(activity, this)
    }
}

/**
 * 展示带圆角背景的原生广告
 */
fun ViewGroup.showNativeCornerAd() {
    val activity = context as? Activity
    activity?.let {
        val content: ViewGroup = this
        // Before the native ad inflates, the container gets the rounded background and 10 dp of
        // padding on all four sides, converted with the system display metrics, so at density 3.0
        // this is 30 px.
        AdBridge.showNativeAd(
            activity, content,
            onBeforeInflate = {
                // 容器边框背景
                content.setBackgroundResource(R.drawable.white_bg_corner_10)
                // 内边距
                content.setPadding(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            }
        )
    }

}
