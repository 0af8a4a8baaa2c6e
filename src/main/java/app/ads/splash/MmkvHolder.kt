/*
 * Opens one multi-process MMKV store named after the package; init must run before mmkv is read.
 */
package app.ads.splash

import android.content.Context
import com.tencent.mmkv.MMKV

object MmkvHolder {

    lateinit var mmkv: MMKV

    fun init(context: Context) {
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(
            context.packageName,
            MMKV.MULTI_PROCESS_MODE
        )
    }
}
