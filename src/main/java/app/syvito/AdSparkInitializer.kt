/*
 * Initialises the AppLog analytics SDK and the BDConvert SDK for an activity, then passes the
 * device id on once AppLog reports an OAID. All settings go onto one InitConfig before AppLog.init
 * receives it. The OAID observer picks an id, falling back to a stored Android id, saves it to
 * MMKV and hands it to the optional callback.
 */
package app.syvito

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.alink.IALinkListener
import com.velvadex.adlogic.report.KeyActionReporter
import org.json.JSONObject
import app.ads.splash.Md5Utils
import app.ads.splash.MmkvHolder

object AdSparkInitializer {

    fun init(activity: Activity, adSparkAppId: String, callback: ((oaid:String) -> Unit)? = null) {
        // An empty app id returns before any SDK call, so no observer is registered and the
        // callback is never invoked.
        if (TextUtils.isEmpty(adSparkAppId)) {
            return
        }
        val config = InitConfig(adSparkAppId, "official")
        config.setUriConfig(0)
        // This switch is set on AppLog globally, not on the config object.
        AppLog.setEncryptAndCompress(true)
        config.setLogEnable(false)
        config.setEnablePlay(true)
        AppLog.setALinkListener(object : IALinkListener {
            override fun onALinkData(map: Map<String, String>?, e: Exception?) {
            }

            override fun onAttributionData(map: Map<String, String>?, e: Exception?) {
            }

            override fun onAttributionFailedCallback(e: Exception?) {
            }
        })
        AppLog.addDataObserver(object : IDataObserver {
            override fun onRemoteConfigGet(b: Boolean, jsonObject: JSONObject?) {}

            override fun onIdLoaded(s: String, s1: String, s2: String) {}

            override fun onRemoteIdGet(
                b: Boolean,
                s: String?,
                s1: String,
                s2: String,
                s3: String,
                s4: String,
                s5: String
            ) {
                val did: String = AppLog.getDid()
            }

            override fun onAbVidsChange(s: String, s1: String) {}
            override fun onRemoteAbConfigGet(b: Boolean, jsonObject: JSONObject) {}
        })
        // The id passed to the callback may be the stored Android id rather than an OAID. The raw
        // id is saved under the origin OAID key, and its MD5 under "sp_oaid".
        AppLog.setOaidObserver { oaid ->
            var id = oaid.id ?: ""
            // Fall back to the stored Android id when the OAID is missing or blocked
            if (TextUtils.isEmpty(id) || OaidConfig.blockedIds().contains(id)) {
                id = MmkvHolder.mmkv.decodeString("sp_origin_android_id", "") as String
            }
            MmkvHolder.mmkv.encode(OaidConfig.originOaidKey(), id)
            MmkvHolder.mmkv.encode("sp_oaid", Md5Utils.md5(id))

            // The callback runs directly inside the observer, while the report below is posted to
            // the main looper, so only the report is sure to run on the main thread.
            callback?.invoke(id)
            Handler(Looper.getMainLooper()).post {
                KeyActionReporter.reportKeyAction("通过Adspark获取到oaid回调")
            }
        }
        // These settings must be applied before AppLog.init below, which takes this config.
        config.setAutoStart(true)
        config.setAutoTrackEnabled(false)
        config.enableDeferredALink()
        // Each SDK start is wrapped on its own, so an exception from BDConvert does not stop
        // AppLog from initialising; failures are only printed.
        try {
            BDConvert.getInstance().init(activity)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            AppLog.init(activity, config, activity)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // This runs after AppLog.init even when that call threw, because the exception was caught
        // above.
        AppLog.setHeaderInfo("csj_attribution", 1)
    }
}
