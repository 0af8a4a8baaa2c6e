/*
 * Displays one article handed over by the launching Intent. The "title" and "text" extras fill the
 * bound title and body views. The title also picks a bundled drawable by exact string match, and
 * the layout's default image stays when nothing matches. onCreate inflates the view binding and
 * sets a transparent status bar with light icons and a white navigation bar. It then asks AdBridge
 * for a half-screen interstitial and makes the back frame finish the activity.
 */
package com.daltelor.zhcwz.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.gyf.immersionbar.ImmersionBar
import com.daltelor.zhcwz.R
import com.daltelor.zhcwz.bean.BookBean
import com.daltelor.zhcwz.databinding.ActivityBookDetailBinding
import com.velvadex.adbridge.AdBridge
import com.velvadex.adlogic.ui.BridgeBaseAdActivity

class BookDetailActivity : BridgeBaseAdActivity() {
    private var data = MutableLiveData<BookBean>()
    private lateinit var binding: ActivityBookDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .keyboardEnable(true)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .navigationBarColorInt(Color.WHITE)
            .init()
        AdBridge.showHalfInsertAd(this)
        binding.frameLayoutBack.setOnClickListener { finish() }
        binding.detailTitle.text = getBookTitle()

        binding.detailText.text = getBookText()

        Log.d("twen","image: ${getBookTitle()}")

        // Pick the illustration that belongs to the article title
        when(getBookTitle()){
            "汽车驱动方式介绍"-> binding.detailImage.setImageResource(R.drawable.car_image_8)
            "了解挡风玻璃"-> binding.detailImage.setImageResource(R.drawable.car_image_6)
            "汽车水箱的秘密"-> binding.detailImage.setImageResource(R.drawable.car_image_1)
            "雨刮刮不干净咋办"-> binding.detailImage.setImageResource(R.drawable.car_image_7)
            "分辨汽车尾气颜色"-> binding.detailImage.setImageResource(R.drawable.car_image_2)
            "更换蓄电池的要点"-> binding.detailImage.setImageResource(R.drawable.car_image_3)
            "判断与处理敲缸问题"-> binding.detailImage.setImageResource(R.drawable.car_image_4)
            "轮胎对调的讲究"-> binding.detailImage.setImageResource(R.drawable.car_image_5)
        }
    }

    /**
     * Null when the Intent carries no extras or no "title" key; the title view then shows nothing
     * and the image lookup matches no branch.
     */
    private fun getBookTitle(): String? {
        return intent.extras?.getString("title")
    }

    /**
     * Same lookup for the "text" key, read once into the body view.
     */
    private fun getBookText(): String? {
        return intent.extras?.getString("text")
    }

    @DrawableRes
    private fun getBookImage(): Int? {
        return intent.extras?.getInt("image")
    }

}
