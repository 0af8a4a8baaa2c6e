/*
 * Activity base whose immersiveBar sets a transparent status bar with dark icons through
 * ImmersionBar; subclasses must call it themselves, as nothing here does.
 */
package com.velvadex.adlogic.ui

import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * 通用沉浸式状态栏AppCompatActivity
 */
abstract class BridgeImmBarActivity : AppCompatActivity() {

    protected fun immersiveBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }
}
