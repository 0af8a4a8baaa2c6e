/*
 * Tracks whether the app is in the foreground by counting activity starts against stops. It also
 * keeps two queues: one of started activities and one of activities created but not yet destroyed.
 * init registers the lifecycle callbacks that update both counters and both queues, so it must run
 * before any other call. When the last started activity stops, a pending flag is raised, and
 * consumePendingFlag reports the return to the foreground once.
 */
package app.ads.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.JvmStatic

object ActivityStackManager {

    private var startCount = 0
    private var stopCount = 0

    // 后台 → 前台恢复（只保存标记）
    private var pendingFlag: Boolean = false

    private lateinit var stack: ConcurrentLinkedQueue<Activity>

    // 消费标记：仅在回到前台时返回 true，并清除标记
    @JvmStatic
    fun consumePendingFlag(): Boolean {
        // Returns true once per return from the background. For example, backgrounding leaves the
        // counts at 2 starts and 2 stops and sets the flag. A restart makes the counts 3 and 2, so
        // the first call yields true and later calls yield false.
        if (!pendingFlag || !isInForeground()) return false
        pendingFlag = false
        return true
    }

    @JvmStatic
    fun init(application: Application) {

        this.application = application
        stack = ConcurrentLinkedQueue()
        aliveStack = ConcurrentLinkedQueue()

        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    aliveStack.add(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    startCount++
                    stack.add(activity)
                }

                override fun onActivityResumed(activity: Activity) {}

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {
                    stopCount++

                    // 所有 Activity 都已停止（进入后台）时置位，回到前台后由 consumePendingFlag 消费
                    pendingFlag = startCount <= stopCount

                    stack.remove(activity)
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {}

                override fun onActivityDestroyed(activity: Activity) {
                    aliveStack.remove(activity)
                }
            }
        )
    }

    @JvmStatic
    fun isInForeground(): Boolean = startCount > stopCount

    // 关闭所有非当前 Activity
    @JvmStatic
    fun finishOtherActivities(currentActivity: Activity) {
        // Covers every activity that was created and not yet destroyed, not only started ones.
        // Finished activities leave the queue only in onActivityDestroyed.
        for (activity in aliveStack) {
            if (currentActivity != activity && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

    private lateinit var aliveStack: ConcurrentLinkedQueue<Activity>
    private var viewCache: MutableMap<String, View> = HashMap()
    private lateinit var application: Application
}
