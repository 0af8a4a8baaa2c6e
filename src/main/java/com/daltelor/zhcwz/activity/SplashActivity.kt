/*
 * Runs the launch screen. If the privacy terms were already accepted, it proceeds at once through
 * clickAgree. Otherwise it shows an agreement dialog whose buttons accept, quit, or open the
 * privacy policy or the user agreement in WebActivity. getMainActivity names MainActivity as the
 * next screen, and dismissPrivacyDialogIfNeed is the override for closing the dialog.
 */
package com.daltelor.zhcwz.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.daltelor.zhcwz.databinding.ActivitySplashBinding
import com.daltelor.zhcwz.dialog.SplashAgreementDialog
import com.velvadex.adbridge.AdBridge
import com.velvadex.adlogic.ui.BridgeSplashActivity

class SplashActivity : BridgeSplashActivity() {
    /**
     * Created with the activity, so every method here shows, wires and dismisses this same
     * instance.
     */
    val agreeDialog = SplashAgreementDialog.newInstance()
    private lateinit var binding: ActivitySplashBinding
    override fun dismissPrivacyDialogIfNeed() {
        // Only a dialog currently added to a fragment manager is dismissed, so this does nothing
        // if it was never shown.
        agreeDialog?.takeIf { it.isAdded }?.dismiss()
    }
    override fun getMainActivity(): Class<out Activity> {
        return MainActivity::class.java
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .keyboardEnable(true)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .navigationBarColorInt(Color.WHITE)
            .init()
        initView()


    }

    private fun initView() {

        if (AdBridge.isPrivacyAgree()) {
            clickAgree()
        } else {
            agreeDialog.setOnClickButtonListener(object : SplashAgreementDialog.onClickButtonListener {
                override fun onClickConfirm() {
                    // Closed before continuing, so the dialog is not left over the next step.
                    agreeDialog.dismiss()
                    clickAgree()
                }

                override fun onClickCancel() {
                    // Declining closes the splash without calling clickAgree.
                    finish()
                }

                override fun onClickPrivacy() {
                    WebActivity.start(this@SplashActivity, "https://assets.example/privacy/newagreement/appfree/20240618171600/privacy.html?app_name=智慧查违章&company_name=示例企业")
                }

                override fun onClickLicence() {
                    WebActivity.start(this@SplashActivity, "https://assets.example/privacy/newagreement/appfree/20240614180126/user.html?app_name=智慧查违章&company_name=示例企业")
                }
            })
            agreeDialog.show(supportFragmentManager, "agreeDialog")
        }
    }

}
