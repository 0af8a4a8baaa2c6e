/*
 * Main-screen base. onCreate opens the app settings page when the launch intent carries
 * shortcut_type 2, and reads a missing extra as -1. Each onResume shows the warm-start splash when
 * ActivityStackManager's pending flag is consumed.
 */
package com.velvadex.adlogic.ui

import android.os.Bundle
import app.ads.splash.ActivityStackManager
import app.ads.splash.AppInfoUtils

/**
 * 主界面基类：处理快捷方式入口与热启动开屏
 */
abstract class BridgeBaseMainActivity : BridgeBaseAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 快捷方式 2（卸载/移除）打开应用设置页，其余快捷方式只打开应用
        if (intent.getIntExtra("shortcut_type", -1) == 2) AppInfoUtils.openAppSettings(this)
    }

    override fun onResume() {
        super.onResume()
        // 从后台回到前台时展示热启动开屏
        if (ActivityStackManager.consumePendingFlag()) HotResumeSplashActivity.startIfAllowed(this)
    }
}
