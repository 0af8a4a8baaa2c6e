package app.ads.splash

import android.content.pm.ApplicationInfo

object LayoutVariantChecker {

    /**
     * A system app can only be removed, not uninstalled.
     */
    fun isRemovable(): Boolean =
        AppInfoUtils.application.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
}
