/*
 * Gathers app-level helpers: package info lookups, a first-install timestamp and an oaid watermark
 * read through MmkvHolder, in-memory activity timestamps, and a jump to the system app settings
 * page. The MMKV-backed helpers need MmkvHolder.init to have run first, and application is usable
 * only after init.
 */
package app.ads.splash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Locale

object AppInfoUtils {

    @JvmStatic
    lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    val statusLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Records the first-seen time only once. A stored non-empty value makes later calls return
     * early, so the minute-precision, default-locale text is never overwritten.
     */
    fun saveUserAddTime() {
        val mmkv = MmkvHolder.mmkv
        val time = mmkv.decodeString("sp_user_add_time", "") as String
        if (!TextUtils.isEmpty(time)) return
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val currentTime: String = format.format(System.currentTimeMillis())
        mmkv.encode("sp_user_add_time", currentTime)
    }

    // 首次活跃时间（进程级别）
    var firstActiveTime = 0L

    // 最后活跃时间（进程级别）
    var lastActiveTime = 0L

    /**
     * Both timestamps live only in memory, so firstActiveTime is fixed by the first call in each
     * process and lastActiveTime by the latest call.
     */
    fun onAppLaunch() {
        val now = System.currentTimeMillis()
        if (firstActiveTime == 0L) firstActiveTime = now
        lastActiveTime = now
    }

    /**
     * The !! throws NullPointerException when the package has no versionName.
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).versionName!!


    fun getVersionCode(context: Context): Long {
        val packageInfo = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        // From API 28, longVersionCode also carries versionCodeMajor in its upper 32 bits; older
        // devices only have the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.longVersionCode
        }
        @Suppress("DEPRECATION")
        return packageInfo.versionCode.toLong()
    }

    /**
     * 获取应用的targetSdkVersion，获取失败时返回31
     */
    fun getTargetSdkVersion(context: Context): Int {
        // Only NameNotFoundException is turned into the fallback value; other exceptions propagate
        // to the caller.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.applicationInfo!!.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 31
        }
    }

    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        // The result comes back to this activity's onActivityResult with request code 1122.
        activity.startActivityForResult(intent, 1122)
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // Presence is judged by whether getPackageInfo throws NameNotFoundException. On Android 11
        // and later, packages hidden by package visibility rules also count as absent.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun showOaidWatermark(activity: Activity){
        val mmkv = MmkvHolder.mmkv
        var oaid: String = mmkv.decodeString("sp_oaid", "") as String
        // Nothing is added when the stored oaid is missing or shorter than eight characters. For
        // example, a 36-character value shows its characters at indices 28 to 35.
        oaid.takeIf { it.length >= 8 }?.let {
            val lastEight = it.substring(it.length - 8, it.length)
            val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
            val watermark = TextView(activity).apply {
                text = lastEight
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(0x44888888)  // 半透明灰色
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.RIGHT
                // Margins are converted from dp using the system display metrics, not the
                // activity's resources.
                topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                rightMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
            // Each call adds another TextView, so repeated calls stack watermarks on top of each
            // other.
            rootView.addView(watermark, params)
        }
    }
}
