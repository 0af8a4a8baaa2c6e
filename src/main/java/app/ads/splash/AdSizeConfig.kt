package app.ads.splash

import android.content.Context

/**
 * Splash ads are requested at the screen's size in pixels.
 */
object AdSizeConfig {

    /**
     * Width and height follow the current orientation, so they swap when the screen rotates.
     */
    fun splashWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun splashHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
