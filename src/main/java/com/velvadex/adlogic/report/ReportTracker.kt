/*
 * Collects device and app attributes into a TrackBean and sends them as one log record per event
 * to a fixed remote log endpoint. Each report method builds a fresh TrackBean, turns it and the
 * event object into string maps by reflection, merges them, and wraps the result in TrackLog and
 * TrackReqLog before calling sendLog. All report methods share one TrackApiService, cached in
 * RetrofitManager.objectCache under a single key, so the first call creates it and later calls
 * reuse it. Results are observed on the process lifecycle and then dropped.
 */
package com.velvadex.adlogic.report

import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.splash.AppInfoUtils
import app.ads.splash.DeviceUtils
import app.ads.splash.MmkvHolder
import com.velvadex.lib_gromore.R
import kotlin.reflect.full.memberProperties
import ixviBex.RetrofitManager

/**
 * 埋点上报统一工具类
 */
object ReportTracker {
    /**
     * Reads the values again on every call, so a report always carries the identifiers stored at
     * that moment. Missing stored strings come back as the empty-string default and missing flags
     * as false. The constructor arguments are positional, so their order must match TrackBean's
     * parameter order.
     */
    fun buildTrackBean(): TrackBean {
        val deviceId = MmkvHolder.mmkv.decodeString("sp_device_id", "") as String
        val context = AppInfoUtils.application
        val pkg: String = context.packageName
        val oaid = MmkvHolder.mmkv.decodeString("sp_oaid", "") as String
        val originOaid = MmkvHolder.mmkv.decodeString("sp_oaid_origin", "") as String
        val imei = MmkvHolder.mmkv.decodeString("sp_imei", "") as String
        val originAndroidId = MmkvHolder.mmkv.decodeString("sp_origin_android_id", "") as String
        val appName = context.getString(R.string.app_name)
        val versionCode = AppInfoUtils.getVersionCode(context)
        val versionName = AppInfoUtils.getVersionName(context)
        // True when either stored flag is set; both default to false.
        val isAdvertise = MmkvHolder.mmkv.decodeBool("sp_advertise", false)
                || MmkvHolder.mmkv.decodeBool("sp_test_advertise", false)
        val userAddTime = MmkvHolder.mmkv.decodeString("sp_user_add_time", "") as String
        val attributeMethod = MmkvHolder.mmkv.decodeString("sp_attribution_method", "") as String
        val isRoot = DeviceUtils.isDeviceRooted(context)
        val isEmulator = DeviceUtils.isEmulator(context)
        val isVpn = DeviceUtils.isVpnActive(context)
        val isUsbDebug = DeviceUtils.isAdbEnabled(context)
        return TrackBean(
            imei
            , oaid
            , originOaid
            , originAndroidId
            , deviceId
            , appName
            , versionName
            , versionCode
            , pkg
            , isAdvertise
            , userAddTime
            , attributeMethod
            , isRoot
            , isEmulator
            , isVpn
            , isUsbDebug
        )
    }

    /**
     * * 应用激活等少数事件
     */
    fun reportAppStart(appStart: TrackBean.AppStart) {
        // A new HTTP client is built on every call but is only used when the cache lookup below
        // misses. Each of the five report methods uses the same cache key, so whichever runs first
        // creates the service and the others reuse it.
        val client = RetrofitManager.createHttpClient()
        // 日志服务实例按固定键缓存，未命中时创建并放入缓存
        val trackApiService = (RetrofitManager.objectCache[597367962]
            ?: RetrofitManager.getOrCreateRetrofit("https://ap-nanjing.cls.tencentcs.com", client)
                .create(TrackApiService::class.java)
                .also { RetrofitManager.objectCache[597367962] = it }) as TrackApiService
        // Built per event, so the device checks above run again for each report.
        val trackBean = buildTrackBean()
        // Map plus uses the right-hand value on duplicate keys, so an event property with the same
        // name as a TrackBean property replaces it. For example, if both maps hold "pkg", the
        // appStart value is sent.
        val trackLog = TrackLog(trackBean.toPropertyMap() + appStart.toPropertyMap())
        // Each call sends exactly one record, wrapped in a single-item list.
        val trackReqLog = TrackReqLog(listOf(trackLog))
        val result = trackApiService.sendLog(trackReqLog)
        // Observed with the process lifecycle owner, so the request result is tied to the whole
        // app's lifecycle and not to any one screen. The observer discards the response and removes
        // itself, and errors are not handled here.
        result.observe(ProcessLifecycleOwner.get(), object : Observer<Any?> { override fun onChanged(value: Any?) = result.removeObserver(this) })
    }

    /**
     * * 上报埋点-广告广告相关
     */
    fun reportAdData(adData: TrackBean.AdData) {
        val client = RetrofitManager.createHttpClient()
        // Same lookup and creation as in reportAppStart, under the same key.
        val trackApiService = (RetrofitManager.objectCache[597367962]
            ?: RetrofitManager.getOrCreateRetrofit("https://ap-nanjing.cls.tencentcs.com", client)
                .create(TrackApiService::class.java)
                .also { RetrofitManager.objectCache[597367962] = it }) as TrackApiService
        val trackBean = buildTrackBean()
        // Ad properties override common fields with the same name, as in reportAppStart.
        val trackLog = TrackLog(trackBean.toPropertyMap() + adData.toPropertyMap())
        val trackReqLog = TrackReqLog(listOf(trackLog))
        val result = trackApiService.sendLog(trackReqLog)
        result.observe(ProcessLifecycleOwner.get(), object : Observer<Any?> { override fun onChanged(value: Any?) = result.removeObserver(this) })
    }

    /**
     * * 上报埋点-关键点击交互
     */
    fun reportKeyAction(keyAction: TrackBean.KeyAction) {
        val client = RetrofitManager.createHttpClient()
        val trackApiService = (RetrofitManager.objectCache[597367962]
            ?: RetrofitManager.getOrCreateRetrofit("https://ap-nanjing.cls.tencentcs.com", client)
                .create(TrackApiService::class.java)
                .also { RetrofitManager.objectCache[597367962] = it }) as TrackApiService
        val trackBean = buildTrackBean()
        // Key-action properties override common fields with the same name.
        val trackLog = TrackLog(trackBean.toPropertyMap() + keyAction.toPropertyMap())
        val trackReqLog = TrackReqLog(listOf(trackLog))
        val result = trackApiService.sendLog(trackReqLog)
        result.observe(ProcessLifecycleOwner.get(), object : Observer<Any?> { override fun onChanged(value: Any?) = result.removeObserver(this) })
    }

    /**
     * * 上报素材
     */
    fun reportAdMaterial(material: TrackBean.AdMaterial) {
        val client = RetrofitManager.createHttpClient()
        val trackApiService = (RetrofitManager.objectCache[597367962]
            ?: RetrofitManager.getOrCreateRetrofit("https://ap-nanjing.cls.tencentcs.com", client)
                .create(TrackApiService::class.java)
                .also { RetrofitManager.objectCache[597367962] = it }) as TrackApiService
        val trackBean = buildTrackBean()
        // Material properties override common fields with the same name.
        val trackLog = TrackLog(trackBean.toPropertyMap() + material.toPropertyMap())
        val trackReqLog = TrackReqLog(listOf(trackLog))
        val result = trackApiService.sendLog(trackReqLog)
        result.observe(ProcessLifecycleOwner.get(), object : Observer<Any?> { override fun onChanged(value: Any?) = result.removeObserver(this) })
    }

    /**
     * * 上报DP参数事件
     */
    fun reportDpParameter(parameter: TrackBean.DpParameter, map: Map<String, String>) {
        val client = RetrofitManager.createHttpClient()
        val trackApiService = (RetrofitManager.objectCache[597367962]
            ?: RetrofitManager.getOrCreateRetrofit("https://ap-nanjing.cls.tencentcs.com", client)
                .create(TrackApiService::class.java)
                .also { RetrofitManager.objectCache[597367962] = it }) as TrackApiService
        val trackBean = buildTrackBean()
        // The maps merge left to right, so the caller's map has the final say. If trackBean gives
        // "pkg"="a", parameter gives no "pkg", and map gives "pkg"="b", the record carries "b".
        val trackLog = TrackLog(trackBean.toPropertyMap() + parameter.toPropertyMap() + map)
        val trackReqLog = TrackReqLog(listOf(trackLog))
        val result = trackApiService.sendLog(trackReqLog)
        result.observe(ProcessLifecycleOwner.get(), object : Observer<Any?> { override fun onChanged(value: Any?) = result.removeObserver(this) })
    }


    /**
     * 反射 把对象属性转换为 map集合
     */
    fun <T : Any> T.toPropertyMap(): Map<String, String> {
        // Uses the runtime class, so a subclass's extra properties are included even when T is a
        // supertype.
        val kClass = this::class
        val map = mutableMapOf<String, String>()
        // Properties whose value is null are left out entirely instead of being sent as "null".
        // Each property getter runs twice, once in the filter and once in forEach.
        kClass.memberProperties
            .filter {
                it.call(this) != null
            }
            .forEach { prop ->
                map[prop.name] = prop.call(this).toString()
            }
        // Keys are the Kotlin property names. An object whose properties are all null yields an
        // empty map.
        return map
    }

}
