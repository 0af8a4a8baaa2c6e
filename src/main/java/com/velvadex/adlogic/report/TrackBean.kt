/*
 * Defines serializable records for analytics reporting. TrackBean carries device identifiers, app
 * name and version, install information and device-state flags. Each nested data class describes
 * one event, with an event_name defaulting to a fixed tag such as "collect_material", "ad_data" or
 * "app_start". Every field is an immutable val, so callers set values through named arguments or
 * copy(). Every field has a default except in AdMaterial, where all fields but event_name must be
 * passed. The nested classes are not inner, so they hold no reference to a TrackBean and can be
 * built and serialized on their own.
 */
package com.velvadex.adlogic.report

import android.os.Build
import java.io.Serializable

/**
 * Omitted arguments fall back to neutral values: empty strings, 0 for vc, and false for isActive.
 * The four state flags default to an ordinary device, with ringer normal, developer mode off, adb
 * off and volume not zero, so a caller that skips them reports nothing unusual. brand is read from
 * Build.BRAND at each construction when not given. Every property type is String, Long or Boolean,
 * all of which Java serialization can write.
 */
data class TrackBean(
    val imei: String = "",
    val oaid: String = "",
    val origin_oaid: String = "",
    val android_origin: String = "",
    val device_id: String = "",
    val p_name: String = "",
    val p_cv: String = "",
    val vc: Long = 0L,
    val pkg: String = "",
    val isActive: Boolean = false,
    val first_addtime: String = "1970-01-01 16:30",
    val attributes_method: String = "",
    val is_ringer_normal: Boolean = true,
    val is_developer_mode_off: Boolean = true,
    val is_adb_off: Boolean = true,
    val is_volume_zero: Boolean = false,
    val brand: String = Build.BRAND
) : Serializable {


    /**
     * 广告物料 数据上报
     */
    data class AdMaterial(
        val event_name:String = "collect_material",

        //    广告来源渠道
        val mat_advertiser_source:String,

        //    广告类型
        val mat_defined_type:String ,

        //    落地页地址
        val mat_target_url :String ,

        //    广告来源名字
        val mat_ad_source:String,

        //    广告id
        val mat_ad_id:String,

        //    应用名称
        val mat_app_name:String ,

        //    下载链接
        val mat_app_dl_url:String,

        //    应用包名
        val mat_pkg_name: String,

        //    开发者名字
        val  mat_developer_name :String,

        //    广告类型
        val  mat_adtype_return :String,

        val mat_ad_rit :String,

        val mat_advertise_id:String,

        val mat_pangle_price:String,

        val mat_ecpm:String,

        val mat_baidu_ad_ltv:String,

        //   素材图片地址
        val  mat_image:String,

        //    素材视频地址
        val   mat_video_or_image:String

    ):Serializable

    /**
     * 深度唤醒参数
     */
    data class DpParameter(
        val event_name: String = "dplink_param",
        val  activity_state: String= "click"
    ):Serializable

    /**
     * 用户点击按键
     */
    data class KeyAction(
        val event_name: String = "key_action",
        val activity_state: String = "",
        val value: String = ""
    ):Serializable

    /**
     * 应用启动
     */
    data class AppStart(
        val event_name: String = "app_start",
        val activity_state: String = "app启动",
        val start_type: String = "",
        val is_openadshow: Boolean = false,
        val openad_count: Int = 0,
        val start_way: String = "",
        val is_firstime: Boolean = false
    ) : Serializable

    /**
     * 广告统计
     */
    data class AdData(
        val event_name: String = "ad_data",
        val activity_state: String = "",
        val ad_placement_type: String = "",
        val ad_placement_name: String = "",
        val ad_placement_id: String = "",
        val ad_source_id: String = "",
        val ad_bidding_type: String = "",
        val ad_source_type: String = "",
        val ad_ecpm_number: String = "-1",
        val ad_source:String = "",
        val error_detail: String = "",
        val error_code: Int = 0
    ) : Serializable

}
