package app.ads.splash

import android.content.pm.ApplicationInfo

object SystemAppChecker {

    /**
     * A system app can only be removed, not uninstalled.
     */
    fun isSystemApp(): Boolean =
        AppInfoUtils.application.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
}
