package com.daltelor.zhcwz

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.startup.InitializationProvider
import app.ads.splash.ActivityStackManager
import app.ads.splash.MmkvHolder
import app.ads.splash.TapThrottle
import ad.splash.RewardAdManager
import ad.splash.SplashAdManager
import com.google.gson.JsonParser
import com.velvadex.adlogic.http.ApiService
import com.velvadex.adlogic.report.TrackApiService
import ixviBex.RetrofitManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Robolectric plays the host: the manifest's application has started, ProcessLifecycleOwner runs,
 * and the project's own Retrofit services point at a local MockWebServer through RetrofitManager's
 * caches (the log service, the config server and the test-mode password server).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val server = MockWebServer()
    protected val requests = CopyOnWriteArrayList<RecordedRequest>()
    /** Answers by request path; anything else gets 200 with an empty JSON object. */
    protected val answers = ConcurrentHashMap<String, MockResponse>()
    protected lateinit var app: Application

    @Before
    fun startHost() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return answers[request.requestUrl!!.encodedPath] ?: MockResponse().setBody("{}")
            }
        }
        server.start()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.daltelor.zhcwz.androidx-startup")
        app = RuntimeEnvironment.getApplication()
        val retrofit = RetrofitManager.getOrCreateRetrofit(server.url("/").toString(), RetrofitManager.createHttpClient())
        RetrofitManager.objectCache[597367962] = retrofit.create(TrackApiService::class.java)
        RetrofitManager.objectCache[242249529] = retrofit.create(ApiService::class.java)
        RetrofitManager.retrofitCache["https://config.example".hashCode()] = retrofit
        // Objects outlive the application between tests in one JVM: start them as a new process would.
        RewardAdManager.resetAdWorking()
        (SplashAdManager::class.java.getDeclaredField("adCache").apply { isAccessible = true }.get(SplashAdManager) as MutableMap<*, *>).clear()
        TapThrottle.lastTapViewHash = 0
        for (name in listOf("startCount", "stopCount")) {
            ActivityStackManager::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(ActivityStackManager, 0)
        }
    }

    @After
    fun stopHost() {
        server.shutdown()
    }

    protected fun allowAds() {
        MmkvHolder.mmkv.encode("sp_advertise", true)
    }

    protected fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Runs the main looper until the condition holds, giving the network threads real time. */
    protected fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("condition not met")
    }

    /** The logs that reached the log service, each as its key/value map. */
    protected fun logs(): List<Map<String, String>> = requests.filter { it.path == "/tracklog" }.flatMap { logsIn(it) }

    /** The logs one request to the log service carries. */
    protected fun logsIn(request: RecordedRequest): List<Map<String, String>> =
        JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject["logs"].asJsonArray.map { log ->
            log.asJsonObject["contents"].asJsonObject.entrySet().associate { it.key to it.value.asString }
        }

    protected fun waitForLog(match: (Map<String, String>) -> Boolean): Map<String, String> {
        var found: Map<String, String>? = null
        try {
            waitFor { found = logs().firstOrNull(match); found != null }
        } catch (e: AssertionError) {
            logs().forEach { println(it) }
            throw e
        }
        return found!!
    }

    protected inline fun <reified T : Activity> launch(intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    protected fun dialogView(fm: FragmentManager, tag: String): View =
        (fm.findFragmentByTag(tag) as DialogFragment).requireView()

    protected fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
    }
}
