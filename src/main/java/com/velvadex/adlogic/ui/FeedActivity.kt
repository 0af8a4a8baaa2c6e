/*
 * Shows a feedback screen with a text box, a contact view that opens the dialer, and an embedded
 * web page. Submit taps are counted, and the tenth opens a password dialog whose input is checked
 * by a server call; a success opens a test-mode dialog. From that dialog the user either turns on
 * self-test mode in MMKV or wipes MMKV, the cache and the files directories, and both choices end
 * by restarting the app process. Dialog buttons are wired in show listeners, so the layout views
 * exist when findViewById runs.
 */
package com.velvadex.adlogic.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.splash.MmkvHolder
import com.velvadex.adlogic.bean.VerifyBean
import com.velvadex.adlogic.http.ApiResponse
import com.velvadex.adlogic.http.ApiService
import com.velvadex.lib_gromore.R
import ixviBex.RetrofitManager
import kotlin.system.exitProcess

class FeedActivity : AppCompatActivity() {
    /**
     * Counts every submit tap, empty or not, and is never reset, so only the tenth tap opens the
     * password dialog.
     */
    private var feedbackCount = 0

    companion object {
        @JvmStatic
        fun BridgeBaseDialog.openTestModeDialog(activity: FeedActivity) {
            activity.showTestModeDialog()
        }

        @JvmStatic
        private fun dialServicePhone(activity: FeedActivity, view: View) {
            Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:4000000000")
                activity.startActivity(this)
            }
        }

        @JvmStatic
        private fun submitFeedback(activity: FeedActivity, view: View) {
            val content = activity.findViewById<EditText>(R.id.et_content).text.toString()
            // Empty input shows a prompt and keeps the screen; otherwise a thanks toast is shown
            // and the activity finishes.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(activity, "请输入反馈内容！", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "反馈成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show()
                activity.finish()
            }
            // 第10次点击提交时弹出测试模式密码框
            activity.feedbackCount++
            if (activity.feedbackCount == 10) {
                activity.showPasswordDialog()
            }
        }

        @JvmStatic
        private fun BridgeBaseDialog.dismissAndResetApp(activity: FeedActivity, view: View) {
            // Dismisses first, then clears MMKV and the cache and files directories, then
            // restarts, so the restart sees the wiped state.
            dismiss()
            activity.clearCacheFiles()
            activity.restartApp()
        }

        @JvmStatic
        private fun BridgeBaseDialog.bindPasswordDialogButtons(dialog: BridgeBaseDialog, activity: FeedActivity, it: DialogInterface) {
            // Cancel only closes the dialog; the password dialog cannot be closed by an outside
            // tap.
            findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
            // Here dialog and the receiver are the same instance, passed from showPasswordDialog;
            // it is the clicked view.
            findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener { dialog.verifyPassword(it, this, activity) }
        }

        @JvmStatic
        private fun BridgeBaseDialog.verifyPassword(view: View, thisDialog: BridgeBaseDialog, activity: FeedActivity) {
            val password = findViewById<EditText>(R.id.et_input)?.text.toString()
            val httpClient = RetrofitManager.createHttpClient()
            // 按固定键缓存 ApiService，未命中时再创建
            var service = RetrofitManager.objectCache[242249529]
            if (service == null) {
                service = RetrofitManager.getOrCreateRetrofit("https://test.api.example", httpClient).create(ApiService::class.java)
                RetrofitManager.objectCache[242249529] = service
            }
            val apiService = service as ApiService
            val result: LiveData<ApiResponse<VerifyBean>> = apiService.verifyPassword(password = password)
            // The observer is tied to the process lifecycle rather than this activity, and removes
            // itself on the first value, so each check reacts once.
            result.observe(ProcessLifecycleOwner.get(), object : Observer<ApiResponse<VerifyBean>> { override fun onChanged(response: ApiResponse<VerifyBean>) {
                result.removeObserver(this)
                // Success needs both HTTP code 200 and an inner code of 0; null data counts as a
                // wrong password.
                if (response.code == 200 && response.data?.code == 0) {
                    thisDialog.dismiss()
                    thisDialog.openTestModeDialog(activity)
                    Toast.makeText(activity, "密码正确", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show()
                }
            } })
        }

        @JvmStatic
        private fun BridgeBaseDialog.bindTestModeDialogButtons(activity: FeedActivity, it: DialogInterface) {
            // tv_content turns on self-test mode; tv_input wipes local data and restarts.
            findViewById<TextView>(R.id.tv_content)!!.setOnClickListener { enableSelfTestMode(activity, it) }
            findViewById<TextView>(R.id.tv_input)!!.setOnClickListener { dismissAndResetApp(activity, it) }

        }

        @JvmStatic
        private fun BridgeBaseDialog.enableSelfTestMode(activity: FeedActivity, view: View) {
            dismiss()
            // Both keys are written before restartApp kills the process, so they are already
            // stored when it exits.
            MmkvHolder.mmkv.encode("sp_test_advertise", true)
            MmkvHolder.mmkv.encode("sp_attribution_method", "selfTest")
            activity.restartApp()
        }
    }

    private fun showTestModeDialog() {
        BridgeBaseDialog(this, R.layout.dialog_choose_test_mode).apply {
            setOnShowListener { bindTestModeDialogButtons(this@FeedActivity, it) }
            // Unlike the password dialog, this one can be dismissed by tapping outside.
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    private fun showPasswordDialog() {
        BridgeBaseDialog(this, R.layout.dialog_verify_psw).apply {
            setCanceledOnTouchOutside(false)
            setOnShowListener { this.bindPasswordDialogButtons(this, this@FeedActivity, it) }
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feedweb)

        findViewById<View>(R.id.bt_commit).setOnClickListener {
            submitFeedback(this, it)
        }

        findViewById<TextView?>(R.id.contactTv)?.setOnClickListener {
            dialServicePhone(this, it)
        }

        findViewById<WebView?>(R.id.server_wv)?.apply {
            loadUrl("https://cdn.service.example/cs/cserver2.html")
        }
    }


    private fun restartApp() {
        try {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            // CLEAR_TASK with NEW_TASK removes the current task's activities, so the launcher
            // activity starts on a fresh task.
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // MAIN and LAUNCHER are added only when the intent names a component.
            if (intent?.component != null) {
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
            }
            this.finish()
            startActivity(intent)
            // The process is killed right after the start request; exitProcess(10) runs if the
            // kill call returns. Any exception instead shows a toast asking the user to kill the
            // app manually.
            Process.killProcess(Process.myPid())
            exitProcess(10)
        } catch (e: Exception) {
            Toast.makeText(this@FeedActivity, "请杀掉APP重新进入", Toast.LENGTH_SHORT).show()
        }
    }

    private fun clearCacheFiles() {
        MmkvHolder.mmkv.clearAll()
        cacheDir?.deleteRecursively()
        filesDir?.deleteRecursively()
    }

}
