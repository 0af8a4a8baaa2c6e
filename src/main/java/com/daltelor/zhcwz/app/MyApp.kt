/*
 * Application entry point that sets up shared state in this order: AppContext, the MMKV store
 * behind UrlData, SpUtil, and then the ad bridge with FlavorConst.
 */
package com.daltelor.zhcwz.app

import android.app.Application
import com.daltelor.zhcwz.util.SpUtil
import com.velvadex.adbridge.AdBridge

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this@MyApp)
        UrlData.load(this@MyApp)
        SpUtil.getSpUtil().init(this@MyApp)

        // An exception from ad setup is printed and swallowed so that application startup
        // continues.
        try {
            AdBridge.init(this@MyApp, FlavorConst())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
