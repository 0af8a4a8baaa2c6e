/*
 * FrameLayout that calls showNativeCornerAd on every attach to a window, so removing and re-adding
 * the view triggers it again.
 */
package com.velvadex.adlogic.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velvadex.adlogic.utils.showNativeCornerAd

/**
 * 推荐位：挂载到窗口后展示信息流广告
 */
class RecommendAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showNativeCornerAd()
    }
}
