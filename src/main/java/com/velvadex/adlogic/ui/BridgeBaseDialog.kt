/*
 * Base dialog that inflates a given layout and configures its window. The window is full width,
 * uses the given height, is centred on a transparent background, is dimmed by alpha and optionally
 * animated. Touches outside the dialog do not cancel it. A back-key callback lets subclasses react
 * before default handling.
 */
package com.velvadex.adlogic.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.velvadex.lib_gromore.R

/**
 * 通用Dialog
 */
open class BridgeBaseDialog(
    context: Context,
    private val contentLayoutId: Int,
    private val height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    private val alpha: Float = 0.5f,
    private val anim: Boolean = true
) : AppCompatDialog(context) {
    var onKeyBack: (() -> Unit)? = null
    protected lateinit var mRootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with a null parent means the layout root's own layout params are ignored. The
        // window size set below governs instead.
        mRootView = LayoutInflater.from(context).inflate(contentLayoutId, null)
        setContentView(mRootView)
        val window = this.window
        // Settings apply only when a window exists, and setContentView runs first so the window is
        // already set up.
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            // A transparent background leaves only the inflated layout visible, while setDimAmount
            // darkens the screen behind it, by 0.5 by default.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(alpha)
            if (anim) {
                window.setWindowAnimations(R.style.ad_dialog_anim)
            }
        }
        setCanceledOnTouchOutside(false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // onKeyBack is only notified, and the key event still goes to the superclass, so the
        // default back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack?.invoke()
        }
        return super.onKeyDown(keyCode, event)
    }
}
