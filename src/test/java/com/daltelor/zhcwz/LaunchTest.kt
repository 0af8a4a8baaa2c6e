/*
 * Drives SplashActivity from a first launch: the agreement dialog fragment tagged agreeDialog, its
 * links, and the path on to MainActivity. It also covers what changes with ads on, with no
 * network, with a recorded attribution, or with an ad SDK that has no id. Ads stay off unless a
 * test calls allowAds.
 */
package com.daltelor.zhcwz

import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import app.ads.splash.Md5Utils
import app.ads.splash.MmkvHolder
import com.daltelor.zhcwz.activity.MainActivity
import com.daltelor.zhcwz.activity.SplashActivity
import com.daltelor.zhcwz.activity.WebActivity
import com.daltelor.zhcwz.app.FlavorConst
import com.velvadex.adbridge.AdBridge
import com.velvadex.adbridge.IFlavorConst
import com.velvadex.lib_gromore.R as LibR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LaunchTest : AppTest() {

    /**
     * Finds the dialog fragment by tag in the activity's manager, so it throws if the dialog is
     * not showing.
     */
    private fun agreementText(splash: SplashActivity) =
        dialogView(splash.supportFragmentManager, "agreeDialog").findViewById<TextView>(R.id.auto_link_tv_splash_agreement_content_1)

    @Test
    fun firstLaunchAgreeGoesOnToMainAndLaterLaunchesSkipTheDialog() {
        val splash = launch<SplashActivity>()
        idle()
        assertTrue(agreementText(splash).text.contains("《隐私政策》"))

        click(dialogView(splash.supportFragmentManager, "agreeDialog"), R.id.tv_confirm)
        idle(1000)
        // Agreeing records consent and, within a second, starts MainActivity and finishes the
        // splash. The second launch then opens no dialog at all.
        assertTrue(AdBridge.isPrivacyAgree())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        val again = launch<SplashActivity>()
        idle(1000)
        assertNull(again.supportFragmentManager.findFragmentByTag("agreeDialog"))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeFinishesAndTheLinksOpenTheirPages() {
        val splash = launch<SplashActivity>()
        idle()
        val text = agreementText(splash)
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // Clicking every ClickableSpan in the text starts one WebActivity per link.
        spans.forEach { it.onClick(text) }
        // Each nextStartedActivity call removes the intent it returns, so the two calls yield the
        // two links' intents.
        val opened = listOf(shadowOf(splash).nextStartedActivity, shadowOf(splash).nextStartedActivity)
        assertTrue(opened.all { it.component!!.className == WebActivity::class.java.name })
        // Each url's file name is compared after dropping any query, and the names are compared as
        // a set, so the span order does not matter.
        assertEquals(setOf("user.html", "privacy.html"), opened.map { it.getStringExtra("url")!!.substringBefore("?").substringAfterLast("/") }.toSet())

        click(dialogView(splash.supportFragmentManager, "agreeDialog"), R.id.tv_cancel)
        // Declining finishes the splash at once, without an idle, and leaves consent unrecorded.
        assertTrue(splash.isFinishing)
        assertFalse(AdBridge.isPrivacyAgree())
    }

    @Test
    fun coldStartWithAdsShowsTwoSplashAdsPreloadsAndCreatesShortcuts() {
        allowAds()
        // A known Android id is planted so the logs and the stored ids can be matched to it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-7")
        val splash = launch<SplashActivity>()
        idle()
        // Before the user agrees, no Android id has been stored.
        assertEquals("", MmkvHolder.mmkv.decodeString("sp_origin_android_id", ""))
        click(dialogView(splash.supportFragmentManager, "agreeDialog"), R.id.tv_confirm)
        idle(500)
        // Timeline after agreeing: the progress bar has moved by 500 ms, nothing has started by
        // 3500 ms, and MainActivity starts by 6500 ms after two splash shows.
        assertTrue(splash.findViewById<ProgressBar>(LibR.id.bar_splash).progress > 0)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(3000)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(3000)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(2, MmkvHolder.mmkv.decodeInt("sp_ad_splash_show_count", 0))

        val startLog = waitForLog { it["activity_state"] == "展示广告完毕" }
        assertEquals("2", startLog["openad_count"])
        assertEquals("android-7", startLog["android_origin"])
        waitForLog { it["activity_state"] == "广告填充" && it["ad_placement_name"] == "新人前三次插屏广告" }

        // attribution: no OAID on this device, so the Android id stored at the agreement stands in for it
        assertEquals("android-7", MmkvHolder.mmkv.decodeString("sp_oaid_origin", ""))
        // The stored sp_oaid is the MD5 of that same Android id.
        assertEquals(Md5Utils.md5("android-7"), MmkvHolder.mmkv.decodeString("sp_oaid", ""))

        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app)
        assertEquals(setOf("超值福利", "垃圾待清理", "卸载"), shortcuts.map { it.shortLabel.toString() }.toSet())
        // The install_me shortcut's intent makes MainActivity open the app's details settings
        // page, while the redpack_clean intent starts nothing.
        val uninstall = shortcuts.first { it.id == "install_me" }.intent
        val main = Robolectric.buildActivity(MainActivity::class.java, uninstall).setup().get()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        val plain = Robolectric.buildActivity(MainActivity::class.java, shortcuts.first { it.id == "redpack_clean" }.intent).setup().get()
        assertNull(shadowOf(plain).nextStartedActivity)
    }

    @Test
    fun withoutANetworkBothSplashAdsFailAndTheSplashGoesOnToMainAtOnce() {
        allowAds()
        // A null active network makes both splash ads fail, so MainActivity starts within 500 ms
        // with no show counted.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = launch<SplashActivity>()
        idle()
        click(dialogView(splash.supportFragmentManager, "agreeDialog"), R.id.tv_confirm)
        idle(500)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(0, MmkvHolder.mmkv.decodeInt("sp_ad_splash_show_count", 0))
    }

    @Test
    fun anAttributionAlreadyRecordedSkipsTheAgreementDialog() {
        // Any stored method other than dplink counts as agreement, so consent is recorded without
        // showing the dialog.
        MmkvHolder.mmkv.encode("sp_attribution_method", "selfTest")
        val splash = launch<SplashActivity>()
        idle(1000)
        assertTrue(AdBridge.isPrivacyAgree())
        assertNull(splash.supportFragmentManager.findFragmentByTag("agreeDialog"))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun whileTheAdSdkIsNotReadyTheSplashOffersARetryAndTheSecondDeclineGoesOnToMain() {
        // With an empty id the SDK is not ready after agreement, and the splash shows a retry
        // dialog instead of going on.
        AdBridge.init(app, object : IFlavorConst by FlavorConst() {
            override fun getGromoreId() = ""
        })
        val splash = launch<SplashActivity>()
        idle()
        click(dialogView(splash.supportFragmentManager, "agreeDialog"), R.id.tv_confirm)
        idle()
        val retry = ShadowDialog.getLatestDialog()
        retry.findViewById<View>(LibR.id.tv_cancel).performClick()
        idle()
        val again = ShadowDialog.getLatestDialog()
        // The first decline brings a new dialog instance, and only the second decline starts
        // MainActivity.
        assertNotSame(retry, again)
        assertNull(shadowOf(splash).nextStartedActivity)
        again.findViewById<View>(LibR.id.tv_cancel).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
