/*
 * Fetches key/value settings from a remote endpoint, stores them in MMKV, and reads integer
 * settings back from that store. The getters only see remote values after loadOnlineConfig's
 * response has arrived and been stored; until then they return defaults. The response is observed
 * with the process lifecycle owner, so LiveData requires this to be called on the main thread.
 */
package fenlaRa

import androidx.lifecycle.ProcessLifecycleOwner
import com.velvadex.adlogic.bean.OnlineConfigBean
import com.velvadex.adlogic.http.ApiService
import com.velvadex.lib_gromore.R
import ixviBex.RetrofitManager
import app.ads.splash.AppInfoUtils
import app.ads.splash.MmkvHolder

object RemoteConfigFetcher {

    fun loadOnlineConfig() {
        val context = AppInfoUtils.application
        val packageName = context.packageName //包名
        val appName = context.getString(R.string.app_name)
        val version = AppInfoUtils.getVersionCode(context) //版本号
        val versionName = AppInfoUtils.getVersionName(context) //版本号
        val data = RetrofitManager.getOrCreateRetrofit("https://config.example", RetrofitManager.createHttpClient())
            .create(ApiService::class.java)
            .getOnlineConfig(packageName, appName, version)

        // Stores every received key/value pair locally
        data.observe(ProcessLifecycleOwner.get()) {
            // Responses with any other status are ignored, and values stored earlier stay in
            // place.
            if (it.code() == 200) {
                val params: List<OnlineConfigBean.Param>? = it.body()?.body
                // A null body or list stores nothing; a repeated key overwrites the earlier value,
                // so the last one wins.
                params?.forEach { param ->
                    MmkvHolder.mmkv.encode(param.key, param.value)
                }
            }

        }
    }

    // Stored values are kept as strings
    fun getInt(key: String, defaultValue: Int = 0): Int {
        // A missing key yields the default, so "splash_ratio" gives "0" and then 0; a stored value
        // that is not an integer makes toInt throw NumberFormatException.
        return MmkvHolder.mmkv.decodeString(key, defaultValue.toString()).toInt()
    }

    fun getSplashRatio(): Int {
        return getInt("splash_ratio")
    }

    fun getInsertRatio(): Int {
        return getInt("insert_ratio")
    }

}
