/*
 * Follows the chain of activity starts: each activity is built and resumed, then given ten
 * simulated seconds on the main looper. The intent it started next becomes the following step,
 * until an activity starts nothing. A screen is the activity's visible text plus that of any
 * dialogs still showing, and it is printed only when it differs from the one printed just before.
 */
package com.daltelor.zhcwz

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The README's start command: Android's part played by Robolectric. Starts the application,
 * launches the manifest's launcher activity, runs the main looper and prints each screen reached.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Creates androidx-startup's provider under the app's authority so that its registered
        // initializers run before the first activity, as they would when the process starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.daltelor.zhcwz.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        // This is null when the manifest has no launcher activity, in which case the loop never
        // runs and nothing is printed.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var last = ""
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Advances the main looper one second at a time for ten seconds, so delayed work such
            // as a three-second splash countdown runs and each intermediate screen can be seen.
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                val screen = screen(activity)
                if (screen != last) println(screen)
                last = screen
            }
            // Takes the next intent the activity started; null ends the walk.
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun screen(activity: Activity): String {
        val texts = ArrayList<String>()
        collect(activity.window.decorView, texts)
        // Text from dialogs still showing follows the activity's own. getShownDialogs can also
        // list dismissed dialogs, hence the isShowing filter.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { collect(it.window!!.decorView, texts) }
        // For example, a splash with one label prints "== SplashActivity" followed by the label on
        // its own line, indented three spaces.
        return "== ${activity.javaClass.simpleName}\n" + texts.joinToString("\n") { "   $it" }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
