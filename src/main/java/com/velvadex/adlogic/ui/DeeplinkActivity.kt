/*
 * Handles an incoming deep link by marking in MMKV that an ad should be shown, recording the
 * attribution method once, logging a cold start, and then launching the app's own launch intent
 * with the link's query parameters copied in as extras. That intent is sent straight to a named
 * activity only under the check below; otherwise the normal launch activity receives the target.
 * finish() runs after all of this, so the activity does not stay on screen.
 */
package com.velvadex.adlogic.ui

import android.content.ComponentName
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.ads.splash.AppInfoUtils
import app.ads.splash.MmkvHolder
import app.syvito.AdSparkInitializer
import com.velvadex.adbridge.AdBridge
import com.velvadex.adlogic.report.AdReporter
import com.velvadex.adlogic.report.DpParameterReporter
import com.velvadex.lib_gromore.AdSdkManager

class DeeplinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInfoUtils.onAppLaunch()

        MmkvHolder.mmkv.run {
            encode(AdSdkManager.needShowAdKey(), true)
            // An unset key decodes to the empty default, which the check below treats as "not yet
            // recorded".
            val method = decodeString("sp_attribution_method", "") as String

            // 尚未记录归因方式时记为 dplink
            if (TextUtils.isEmpty(method)) {
                encode("sp_attribution_method", "dplink")
            }
        }

        AdReporter.track("冷启动", "dplink启动")

        val uri = intent.data
        val target = uri?.getQueryParameter("target")
        // toBoolean yields true only for "true" in any letter case; a missing link or parameter
        // gives false.
        val directToTarget = uri?.getQueryParameter("directToTarget")?.toBoolean() ?: false

        // If the package has no launch intent, nothing is started and the activity just finishes.
        packageManager.getLaunchIntentForPackage(packageName)?.apply {
            // Straight on only for a user who agreed, and only to an activity the app exports; else the launch activity asks.
            if (directToTarget && target != null && AdBridge.isPrivacyAgree()
                && runCatching { packageManager.getActivityInfo(ComponentName(packageName, target), 0).exported }.getOrDefault(false)) {
                component = ComponentName(packageName, target)
                // The SDK init runs only on this direct path.
                AdSparkInitializer.init(this@DeeplinkActivity, AdBridge.flavor.adSparkAppId)
            }
            putExtra("target", target)

            // Each query parameter becomes both an extra and a map entry; a null value stays null
            // as an extra but is stored as an empty string in the map.
            val parameters = mutableMapOf<String, String>()
            uri?.queryParameterNames?.forEach {
                val value = uri.getQueryParameter(it)
                putExtra(it, value)
                parameters[it] = value.orEmpty()
            }
            DpParameterReporter.reportDpParams(parameters)

            putExtra("fromDeeplink", true)
            startActivity(this)
        }

        finish()
    }

}
