/*
 * Checks that the app's reports and network calls behave as expected when run under Robolectric
 * against the mock server and helpers of AppTest. Ad show and click events, key actions and app
 * starts must each reach /tracklog as a single log. Each log carries the event's own fields plus
 * the package and app name. The online config must be stored key by key, and a failing answer must
 * leave the stored values untouched. The feedback screen must check input, dial, and verify the
 * test-mode password on the tenth submit, while a deep link must report its parameters yet route
 * through the splash until the agreement is accepted.
 */
package com.daltelor.zhcwz

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import ad.model.AdMediationEcpm
import app.ads.splash.MmkvHolder
import com.daltelor.zhcwz.activity.MainActivity
import com.daltelor.zhcwz.activity.SplashActivity
import com.velvadex.adbridge.AdBridge
import com.velvadex.adlogic.report.AdEventReporter
import com.velvadex.adlogic.report.AdReporter
import com.velvadex.adlogic.report.KeyActionReporter
import com.velvadex.adlogic.ui.DeeplinkActivity
import com.velvadex.adlogic.ui.FeedActivity
import com.velvadex.lib_gromore.AdSdkManager
import com.velvadex.lib_gromore.R as LibR
import fenlaRa.RemoteConfigFetcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ReportingTest : AppTest() {

    @Test
    fun eventsArriveAsOneLogWithTheCommonKeysAndTheEventsOwn() {
        launch<FeedActivity>()
        // The ecpm string is read in hundredths: "1234" is expected back as "12.34" in
        // ad_ecpm_number. The third AdMediationEcpm argument picks the bidding type: 0 gives
        // "标准价格" here and 1 gives "Bidding" on the click below.
        AdEventReporter.reportShowEvent("开屏广告", "slot-1", "开屏广告", AdMediationEcpm("top-1", "sdk", 0, "1234"))
        AdEventReporter.reportClickEvent("开屏广告", "slot-2", "开屏广告", AdMediationEcpm("top-2", "sdk", 1, "0"))
        KeyActionReporter.reportKeyAction("点击", "tab")
        AdReporter.track("热启动", "热启动开屏", 1)

        // Each log is picked out by a field that only its own call sets, so the checks do not
        // depend on the order in which the four reports arrive.
        val shown = waitForLog { it["ad_placement_id"] == "slot-1" }
        assertEquals("12.34", shown["ad_ecpm_number"])
        assertEquals("标准价格", shown["ad_bidding_type"])
        assertEquals("广告展示", shown["activity_state"])
        assertEquals("top-1", shown["ad_source_id"])
        // None of the four calls passes pkg or p_name, so these two come from the keys common to
        // the logs rather than from the event.
        assertEquals("com.daltelor.zhcwz", shown["pkg"])
        assertEquals("违章查询", shown["p_name"])
        assertEquals("Bidding", waitForLog { it["ad_placement_id"] == "slot-2" }["ad_bidding_type"])
        assertEquals("tab", waitForLog { it["event_name"] == "key_action" && it["activity_state"] == "点击" }["value"])
        val start = waitForLog { it["event_name"] == "app_start" && it["activity_state"] == "热启动开屏" }
        assertEquals(listOf("热启动", "1", "true"), listOf(start["start_type"], start["openad_count"], start["is_openadshow"]))
        // Any number of /tracklog requests may be made, but each must hold exactly one log;
        // requests to other paths pass unchecked.
        assertTrue(requests.all { request -> request.path != "/tracklog" || logsIn(request).size == 1 })
    }

    @Test
    fun remoteConfigStoresEachKeyAndANon200AnswerKeepsWhatWasStored() {
        launch<FeedActivity>()
        // The body lists key/value pairs, and each key is stored on its own, so splash_ratio and
        // insert_ratio read back as 30 and 50.
        answers["/config/online"] = MockResponse().setBody(
            """{"body":[{"key":"splash_ratio","value":"30","desc":""},{"key":"insert_ratio","value":"50","desc":""}],"code":0,"message":""}""")
        RemoteConfigFetcher.loadOnlineConfig()
        // The load completes asynchronously, so the test polls until the stored value changes
        // instead of reading it at once.
        waitFor { RemoteConfigFetcher.getSplashRatio() == 30 }
        assertEquals(50, RemoteConfigFetcher.getInsertRatio())
        val query = requests.first { it.requestUrl!!.encodedPath == "/config/online" }.requestUrl!!
        // The config request identifies the app by query parameters: package name, app name and
        // versionCode 200.
        assertEquals(listOf("com.daltelor.zhcwz", "违章查询", "200"), listOf("packageName", "appName", "versionCode").map { query.queryParameter(it) })

        // A 500 answer whose body would set splash_ratio to 99 must leave the stored 30 in place.
        answers["/config/online"] = MockResponse().setResponseCode(500).setBody(
            """{"body":[{"key":"splash_ratio","value":"99","desc":""}],"code":0,"message":""}""")
        RemoteConfigFetcher.loadOnlineConfig()
        waitFor { requests.count { it.requestUrl!!.encodedPath == "/config/online" } == 2 }
        // The expected 30 is already stored, so checking as soon as the request arrives would pass
        // before the answer is handled. The pause and idle let any handling of the 500 answer,
        // including posts to the main looper, finish first.
        Thread.sleep(200)
        idle()
        assertEquals(30, RemoteConfigFetcher.getSplashRatio())
    }

    /**
     * Clicks the feedback submit button the given number of times; with empty content a click
     * toasts and leaves the screen open, as the test below checks.
     */
    private fun submit(feed: FeedActivity, times: Int) = repeat(times) { feed.findViewById<android.view.View>(LibR.id.bt_commit).performClick() }

    /**
     * Reaches the password dialog through ten submits on a fresh feed screen, types "secret" and
     * confirms. The answer is installed before the clicks so that the /test/verify request sent on
     * confirm meets it.
     */
    private fun verify(feed: FeedActivity, answer: MockResponse) {
        answers["/test/verify"] = answer
        submit(feed, 10)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(LibR.id.et_input).setText("secret")
        dialog.findViewById<android.view.View>(LibR.id.tv_confirm).performClick()
    }

    @Test
    fun feedbackSubmitsDialsAndTheTenthSubmitAsksForTheTestModePassword() {
        val feed = launch<FeedActivity>()
        submit(feed, 1)
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast())
        assertFalse(feed.isFinishing)
        feed.findViewById<android.view.View>(LibR.id.contactTv).performClick()
        assertEquals("tel:4000000000", shadowOf(feed).nextStartedActivity.data.toString())
        feed.findViewById<EditText>(LibR.id.et_content).setText("好用")
        // With text entered, a single submit succeeds and closes the screen, unlike the empty
        // submit above.
        submit(feed, 1)
        assertEquals("反馈成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast())
        assertTrue(feed.isFinishing)

        // A new activity from launch() is used because the previous one is finishing.
        verify(launch(), MockResponse().setBody("""{"code":0,"msg":"ok"}"""))
        waitFor { ShadowToast.getTextOfLatestToast() == "密码正确" }
        idle()
        // The password is sent as a form field named password in the request body.
        assertEquals("password=secret", requests.last { it.path == "/test/verify" }.body.readUtf8())
        // Success leaves a dialog showing that holds a tv_content view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.view.View>(LibR.id.tv_content) != null)
    }

    @Test
    fun aRefusedEmptyOrFailedPasswordCheckToastsWrong() {
        // A refusing code, a 403, a 204 with no body and a dropped connection must all end in the
        // same "密码错误" toast.
        for (answer in listOf(
            MockResponse().setBody("""{"code":1,"msg":"no"}"""),
            MockResponse().setResponseCode(403),
            MockResponse().setResponseCode(204),
            MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        )) {
            // Clears the last toast so that the wait below cannot be satisfied by the toast left
            // from the previous answer.
            ShadowToast.reset()
            verify(launch(), answer)
            waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
        }
    }

    @Test
    fun deepLinkAllowsAdsReportsItsParametersAndLeavesTheAgreementToTheSplash() {
        launch<FeedActivity>()
        // directToTarget asks to open MainActivity directly, yet before the agreement the link
        // must still go to SplashActivity, passing the channel on as an extra and flagging
        // fromDeeplink.
        val link = "zhcwz://open?channel=c1&target=${MainActivity::class.java.name}&directToTarget=true"
        val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        assertTrue(AdSdkManager.isAdEnabled())
        assertFalse(AdBridge.isPrivacyAgree())
        // Arriving by link records "dplink" as the attribution method.
        assertEquals("dplink", MmkvHolder.mmkv.decodeString("sp_attribution_method", ""))
        val target = shadowOf(deeplink).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, target.component!!.className)
        assertTrue(target.getBooleanExtra("fromDeeplink", false))
        assertEquals("c1", target.getStringExtra("channel"))
        assertTrue(deeplink.isFinishing)
        // The link also logs its query parameters as a dplink_param event, plus an app start whose
        // activity_state is "dplink启动".
        val params = waitForLog { it["event_name"] == "dplink_param" }
        assertEquals("c1", params["channel"])
        waitForLog { it["activity_state"] == "dplink启动" }

        // Starting the splash with the intent the link produced shows the agreement dialog.
        // Privacy agreement is set only by its confirm button, after which the ad SDK reports
        // ready.
        val splash = launch<SplashActivity>(target)
        idle()
        assertFalse(AdBridge.isPrivacyAgree())
        click(dialogView(splash.supportFragmentManager, "agreeDialog"), R.id.tv_confirm)
        assertTrue(AdBridge.isPrivacyAgree())
        assertTrue(AdSdkManager.isSdkReady())

        // once agreed, a link goes straight on only to an activity the app exports
        fun opened(target: String) = shadowOf(Robolectric.buildActivity(DeeplinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("zhcwz://open?target=$target&directToTarget=true"))).setup().get()).nextStartedActivity.component!!.className
        // MainActivity and a class that does not exist both fall back to SplashActivity, while
        // DeeplinkActivity is reached directly.
        assertEquals(SplashActivity::class.java.name, opened(MainActivity::class.java.name))
        assertEquals(SplashActivity::class.java.name, opened("com.daltelor.zhcwz.Missing"))
        assertEquals(DeeplinkActivity::class.java.name, opened(DeeplinkActivity::class.java.name))

        // A link with no target must not overwrite an attribution method already stored, here
        // "selfTest", and it still goes on to the splash.
        MmkvHolder.mmkv.encode("sp_attribution_method", "selfTest")
        val plain = Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("zhcwz://open?channel=c2"))).setup().get()
        assertEquals("selfTest", MmkvHolder.mmkv.decodeString("sp_attribution_method", ""))
        assertEquals(SplashActivity::class.java.name, shadowOf(plain).nextStartedActivity.component!!.className)
    }
}
