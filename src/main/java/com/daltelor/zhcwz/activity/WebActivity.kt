/*
 * Shows a web page inside the app. start() puts the address in the "url" extra and launches the
 * activity. onCreate reads that address back, turns on JavaScript and loads it into the WebView.
 * The back control just finishes the activity.
 */
package com.daltelor.zhcwz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.daltelor.zhcwz.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)


        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()



        // A missing extra becomes an empty string, so loadUrl is still called and the activity
        // does not fail on null.
        var url = intent.getStringExtra("url")?:""

        binding.webview.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        binding.webview.webViewClient = WebViewClient()
        binding.webview.loadUrl(url)


        binding.webFrameLayoutBack.setOnClickListener { finish() }

    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url",url)
            context.startActivity(intent)
        }
    }
}
