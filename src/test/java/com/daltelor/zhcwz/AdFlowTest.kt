/*
 * Exercises the ad flows with ads switched on through adsOn: insert ads around tab and tile
 * actions, reward ads on back, a native feed ad, warm-start splashes and single splash pages. Each
 * test reads the show counters the ad code keeps in MMKV. It then waits, through AppTest's
 * waitForLog, for the log service to receive the matching event. The first test leaves ads off and
 * checks that every flow still completes.
 */
package com.daltelor.zhcwz

import android.app.Activity
import android.content.Intent
import android.text.format.DateUtils
import android.view.ViewGroup
import app.ads.splash.MmkvHolder
import com.daltelor.zhcwz.activity.CarBookActivity
import com.daltelor.zhcwz.activity.MainActivity
import com.daltelor.zhcwz.activity.SaveCarActivity
import com.daltelor.zhcwz.app.FlavorConst
import com.velvadex.adbridge.AdBridge
import com.velvadex.adbridge.IFlavorConst
import com.velvadex.adlogic.ui.HotResumeInsertActivity
import com.velvadex.adlogic.ui.HotResumeSplashActivity
import com.velvadex.adlogic.ui.HotSingleSplashActivity
import com.velvadex.adlogic.ui.InsertSplashActivity
import com.velvadex.adlogic.utils.clickShowRewardAd
import com.velvadex.lib_gromore.AdSdkManager
import com.velvadex.lib_gromore.R as LibR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AdFlowTest : AppTest() {

    /** The app's flavor with the reward and native placements that FlavorConst leaves empty. */
    private class FullFlavor : IFlavorConst by FlavorConst() {
        override fun getRewardPlacementId_first3Times() = "reward-first"
        override fun getRewardPlacementId() = "reward"
        override fun getNativePlacementId() = "native"
    }

    /**
     * Registers the flavor, sets the sp_advertise flag and then starts the bridge. Tests that
     * never call this run with ads off, as the first test shows.
     */
    private fun adsOn(flavor: IFlavorConst = FlavorConst()) {
        AdBridge.init(app, flavor)
        allowAds()
        AdBridge.start(app)
    }

    /**
     * Both counters read 0 when the ad code has never written them.
     */
    private fun insertShows() = MmkvHolder.mmkv.decodeInt("sp_ad_insert_show_count_false", 0)
    private fun splashShows() = MmkvHolder.mmkv.decodeInt("sp_ad_splash_show_count", 0)

    @Test
    fun withoutAdsEveryFlowGoesOnWithoutAnAd() {
        val page = launch<SaveCarActivity>()
        idle(1000)
        page.onBackPressed()
        assertTrue(page.isFinishing)
        assertEquals(0, insertShows())
        // With ads off, the single splash finishes during launch itself, before any idle.
        val single = launch<HotSingleSplashActivity>()
        assertTrue(single.isFinishing)
    }

    @Test
    fun insertAdsOnOpenOnTabSwitchAndBeforeATileActionLeaveTheFirstThreePlacementAfterThree() {
        adsOn()
        // Traced counts: opening main shows one insert, switching to tab 2 and back to 0 adds two
        // more (3), and the tile click adds a fourth (4).
        val main = launch<MainActivity>()
        idle(1000)
        assertEquals(1, insertShows())
        main.changeBottomTab(2)
        idle(100)
        main.changeBottomTab(0)
        idle(100)
        assertEquals(3, insertShows())
        main.fragments[0].requireView().findViewById<android.view.View>(R.id.car_book).performClick()
        idle(100)
        assertEquals(4, insertShows())
        // The tile's page is held back while the insert step runs. Nothing has started after 100
        // ms, and CarBookActivity has started after 400 ms.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
        idle(300)
        assertEquals(CarBookActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        waitForLog { it["activity_state"] == "广告展示" && it["ad_placement_name"] == "新人前三次插屏广告" }
        // Both placement names are logged across the four shows, so the placement changes within
        // this run.
        waitForLog { it["activity_state"] == "广告展示" && it["ad_placement_name"] == "插屏广告" }
        assertEquals(0, MmkvHolder.mmkv.decodeInt("sp_ad_insert_show_count_true", 0))
    }

    @Test
    fun anEmptyRewardPlacementToastsAndStillLetsBackWork() {
        // With the default FlavorConst, back shows the "当前无资源" toast instead of an ad, and the
        // page still finishes.
        adsOn()
        val page = launch<SaveCarActivity>()
        page.onBackPressed()
        idle()
        assertEquals("当前无资源", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }

    @Test
    fun rewardOnBackRecordsLtvAndTheDaysFirstShowThenACachedAdSkipsTheWaitingDialog() {
        adsOn(FullFlavor())
        val page = launch<CarBookActivity>()
        idle(1000)
        page.onBackPressed()
        // While the reward ad is not yet shown, a waiting dialog is up and the page stays open.
        // The next idle finishes the page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(page.isFinishing)
        idle()
        assertTrue(page.isFinishing)
        assertEquals(1, MmkvHolder.mmkv.decodeInt("sp_ad_reward_show_count", 0))
        // The -1f default tells a value written as 0 apart from a key that was never written.
        assertEquals(0f, MmkvHolder.mmkv.decodeFloat("sp_main_ltv_cent", -1f))
        assertTrue(DateUtils.isToday(MmkvHolder.mmkv.decodeLong(AdSdkManager.getLastShowTimeKey(), 0L)))

        val dialogs = ShadowDialog.getShownDialogs().size
        val second = launch<SaveCarActivity>()
        second.onBackPressed()
        idle()
        assertTrue(second.isFinishing)
        // An equal dialog count shows that the second back skipped the waiting dialog, and the
        // reward show count reached 2.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(2, MmkvHolder.mmkv.decodeInt("sp_ad_reward_show_count", 0))
    }

    @Test
    fun nativeAdFillsTheHomeRecommendView() {
        adsOn(FullFlavor())
        val main = launch<MainActivity>()
        idle(100)
        val adView = main.fragments[0].requireView().findViewById<ViewGroup>(R.id.ad_view)
        // The native ad is added as the single child of ad_view, whose background comes from the
        // library's rounded white drawable.
        assertEquals(1, adView.childCount)
        assertEquals(LibR.drawable.white_bg_corner_10, shadowOf(adView.background).createdFromResId)
        waitForLog { it["ad_placement_type"] == "信息流广告" && it["activity_state"] == "广告展示" }
    }

    @Test
    fun backFromTheBackgroundShowsTwoWarmSplashAdsThenTheInsert() {
        adsOn()
        // Built with a controller rather than launch, so the test can drive pause, stop, start and
        // resume itself.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(1000)
        controller.pause().stop()
        // Returning to the foreground makes main start HotResumeSplashActivity.
        controller.start().resume()
        val warm = shadowOf(controller.get()).nextStartedActivity
        assertEquals(HotResumeSplashActivity::class.java.name, warm.component!!.className)

        val splash = Robolectric.buildActivity(HotResumeSplashActivity::class.java, warm).setup().get()
        idle(100)
        assertEquals(1, splashShows())
        // Timeline: the first splash is counted by 100 ms and the second by 3100 ms. By 6100 ms
        // the insert page is started and the splash finishes.
        idle(3000)
        assertEquals(2, splashShows())
        idle(3000)
        val insert = shadowOf(splash).nextStartedActivity
        assertEquals(HotResumeInsertActivity::class.java.name, insert.component!!.className)
        assertTrue(splash.isFinishing)
        val log = waitForLog { it["activity_state"] == "热启动开屏" }
        assertEquals("2", log["openad_count"])

        assertEquals(AdBridge.flavor.insertHalfPlacementId, insert.getStringExtra("insertPlacementId"))
        val shows = insertShows()
        // The extra is replaced so the log's placement id can show that the page reads it from the
        // intent, not from the flavor.
        val insertPage = launch<HotResumeInsertActivity>(Intent(insert).putExtra("insertPlacementId", "warm-insert"))
        idle()
        assertEquals(shows + 1, insertShows())
        assertTrue(insertPage.isFinishing)
        waitForLog { it["activity_state"] == "广告展示" && it["ad_placement_id"] == "warm-insert" }
    }

    @Test
    fun singleSplashAndInsertSplashShowOneAdThenFinish() {
        adsOn()
        val placement = Intent().putExtra("splashPlacementId", AdBridge.flavor.splashPlacementId)
        // A placement of "none" gives no ad: the page finishes during setup with RESULT_OK.
        val empty = Robolectric.buildActivity(InsertSplashActivity::class.java, Intent().putExtra("splashPlacementId", "none")).setup().get()
        assertTrue(empty.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(empty).resultCode)

        // The single splash counts its show by 100 ms and finishes by 3100 ms. The insert splash
        // repeats this and also returns RESULT_OK.
        val single = launch<HotSingleSplashActivity>()
        idle(100)
        assertEquals(1, splashShows())
        assertFalse(single.isFinishing)
        idle(3000)
        assertTrue(single.isFinishing)

        val insertSplash = Robolectric.buildActivity(InsertSplashActivity::class.java, placement).setup().get()
        idle(100)
        assertEquals(2, splashShows())
        assertFalse(insertSplash.isFinishing)
        idle(3000)
        assertTrue(insertSplash.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(insertSplash).resultCode)
    }

    @Test
    fun clickShowRewardAdRunsTheActionWhenTheRewardEndsAndIgnoresARepeatTap() {
        adsOn(FullFlavor())
        val page = launch<SaveCarActivity>()
        var clicks = 0
        // clickShowRewardAd wraps the click so the action waits for the reward ad to end. A second
        // tap on the same view after that leaves the count at 1.
        val view = page.findViewById<android.view.View>(R.id.frame_layout_back).apply { clickShowRewardAd { clicks++ } }
        view.performClick()
        assertEquals(0, clicks)
        idle()
        assertEquals(1, clicks)
        view.performClick()
        idle()
        assertEquals(1, clicks)
    }
}
