package com.daltelor.zhcwz.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.daltelor.zhcwz.databinding.ActivitySaveCarBinding
import com.velvadex.adlogic.ui.BridgeBaseAdActivity

/**
 * Static page whose only behaviour is the back button; all content comes from the layout.
 */
class SaveCarActivity : BridgeBaseAdActivity() {
    private lateinit var binding : ActivitySaveCarBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveCarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .keyboardEnable(true)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .navigationBarColorInt(Color.WHITE)
            .init()
        // The back frame just finishes this activity, returning to whatever started it.
        binding.frameLayoutBack.setOnClickListener { finish() }


    }

    companion object {
        /**
         * Needs no extras, so any Context can launch it; a non-activity context would need
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(context: Context){
            context.startActivity(Intent(context,SaveCarActivity::class.java))
        }
    }
}
