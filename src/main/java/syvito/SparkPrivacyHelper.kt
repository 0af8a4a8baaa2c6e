/*
 * Gathers the ad SDK's start-up helpers: a pass-through to the initializer, a retry dialog that
 * reports the user's choice, and a privacy check that answers from stored attribution without any
 * UI.
 */
package syvito

import android.app.Activity
import android.widget.TextView
import app.ads.splash.MmkvHolder
import app.syvito.AdSparkInitializer
import com.velvadex.adlogic.ui.BridgeBaseDialog
import com.velvadex.lib_gromore.R

object SparkPrivacyHelper {

    fun initSpark(activity: Activity, appId: String) {
        AdSparkInitializer.init(activity, appId)
    }

    /**
     * 广告SDK未就绪时的重试弹窗：确认 onResult(true)，取消 onResult(false)
     */
    fun showSparkDialog(activity: Activity, appId: String, onResult: (Boolean) -> Unit) {
        BridgeBaseDialog(activity, R.layout.dialog_spark).apply {
            setOnShowListener {
                // Each button dismisses before calling onResult, so a caller that opens another
                // dialog from the callback finds this one already closed.
                findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener { dismiss(); onResult(true) }
                findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss(); onResult(false) }
            }
            show()
        }
    }

    /**
     * 同意隐私弹窗前查归因：只有本机已记录归因方式时才跳过弹窗，不展示任何界面。
     * A deep link records "dplink" before anyone agreed, so that one is no agreement.
     */
    fun showPrivacyDialog(activity: Activity, onResult: (Boolean) -> Unit) {
        val method = MmkvHolder.mmkv.decodeString("sp_attribution_method", "")
        // Examples: "selfTest" gives true, while "dplink" or an unset key gives false. onResult
        // runs before this method returns.
        onResult(!method.isNullOrEmpty() && method != "dplink")
    }
}
