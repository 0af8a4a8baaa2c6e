/*
 * Shows a fixed set of eight car-care articles in a vertical list and opens a detail screen for
 * whichever one is tapped. Each time the view is created, onCreateView inflates the binding and
 * calls initView, which reaches adapter(). adapter() rebuilds the shared BookBean list, attaches a
 * new BookAdapter to the RecyclerView and registers a click callback. On a click, that callback
 * copies the tapped article's title, text and image id into a Bundle and starts BookDetailActivity
 * with it. The binding has to be assigned before initView runs, because adapter() reads the
 * RecyclerView through it.
 */
package com.daltelor.zhcwz.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.daltelor.zhcwz.R
import com.daltelor.zhcwz.activity.BookDetailActivity
import com.daltelor.zhcwz.adapter.BookAdapter
import com.daltelor.zhcwz.bean.BookBean
import com.daltelor.zhcwz.databinding.FragmentBookBinding

class BookFragment : Fragment() {

    /**
     * Assigned only in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentBookBinding

    /**
     * Replaced by a fresh BookAdapter on every view creation, so callbacks registered on an
     * earlier instance are dropped.
     */
    private var adapter: BookAdapter? = null
    /**
     * Survives view recreation because it belongs to the fragment, not the view; each onCreateView
     * refills it with the eight articles.
     */
    private val data: MutableList<BookBean> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent, so the root is returned
        // unattached for the framework to add.
        mBinding = FragmentBookBinding.inflate(layoutInflater)
        initView()
        return mBinding.root
    }

    private fun initView() {
        adapter(mBinding)
    }

    private fun adapter(binding: FragmentBookBinding) {
        adapter = BookAdapter()
        // Without this, a second onCreateView would append a further eight beans to the surviving
        // list, giving 16 rows.
        data.clear()

        // The range 0..7 is inclusive, giving eight passes, one for each when branch. A larger
        // bound would add beans with null title and text and image 0.
        for (i in 0..7) {
            val dataBean = BookBean()
            when (i) {
                0 -> {
                    dataBean.title = "汽车水箱的秘密"
                    dataBean.text = "很多人以为汽车水箱加的是水，实则为防冻液。因其可降温、控温且有清洁作用，而自来水易沸腾、生锈。冬季时，防冻液在零下 40 多度都没问题，自来水却可能冻坏。此外，防冻液还能避免发动机过热，保护汽车冷却系统。"
                    dataBean.image = R.drawable.car_image_1
                }

                1 -> {
                    dataBean.title = "分辨汽车尾气颜色"
                    dataBean.text = "排气管冒白烟，在冬季常见，是燃油未充分燃烧所致，热车后会消失；冒蓝烟可能是机油加多或气缸问题，需检查发动机；冒黑烟则表明汽油燃烧不充分，原因多样，如空气滤清器堵塞等，长时间黑烟需修理更换零件。"
                    dataBean.image = R.drawable.car_image_2
                }

                2 -> {
                    dataBean.title = "更换蓄电池的要点"
                    dataBean.text = "拆卸蓄电池时，要先负极后正极，以防短路。安装新蓄电池则先正后负，装好后需让发动机运转一会充电。若顺序错误，可能引发故障，带来不必要的麻烦。"
                    dataBean.image = R.drawable.car_image_3
                }

                3 -> {
                    dataBean.title = "判断与处理敲缸问题"
                    dataBean.text = "冷启动或低温时有敲缸声，水温正常后消失，可暂不处理，但避免车未热时拉高转速。发动机正常工作温度下仍有明显敲缸声甚至更严重，应尽快送检维修，切勿继续行驶，以防对发动机造成更大损害。"
                    dataBean.image = R.drawable.car_image_4
                }

                4 -> {
                    dataBean.title = "轮胎对调的讲究"
                    dataBean.text = "对称花纹轮胎可前后交叉对调；非对称或单向花纹轮胎只能前后对调；特殊车型前后轮胎尺寸不同则不能对调。合理对调轮胎能均衡磨损，延长使用寿命，但需根据轮胎花纹和车型来正确操作。"
                    dataBean.image = R.drawable.car_image_5
                }

                5 -> {
                    dataBean.title = "了解挡风玻璃"
                    dataBean.text = "更换挡风玻璃后需过一夜提车，因为玻璃胶干透需一到三天，否则玻璃易移位。后挡风玻璃的横线是印刷天线，可接收信号，还含加热丝，用于除霜。日常要注意保护挡风玻璃，避免刮伤影响视线。"
                    dataBean.image = R.drawable.car_image_6
                }

                6 -> {
                    dataBean.title = "雨刮刮不干净咋办"
                    dataBean.text = "雨刮刮不干净，可能是玻璃有油膜，或雨刮片有灰尘、污垢，也可能是胶条老化。玻璃油膜来自汽车尾气、油烟等；可用布擦洗或用砂纸翻新雨刮片；老化严重则需更换新的雨刮片。"
                    dataBean.image = R.drawable.car_image_7
                }

                7 -> {
                    dataBean.title = "汽车驱动方式介绍"
                    dataBean.text = "常见汽车驱动方式有前置发动机前轮驱动（FF），多应用于小型车；前置发动机后轮驱动（FR），常见于豪华汽车；中置发动机后轮驱动（MR），用于高性能跑车；后置发动机后轮驱动（RR）；以及四轮驱动（4WD），多见于 SUV 和高性能轿车。不同驱动方式各有特点，影响着车辆的性能和操控。"
                    dataBean.image = R.drawable.car_image_8
                }
            }
            data.add(dataBean)
        }
        // Vertical and not reversed, so article 0 appears at the top.
        val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        adapter?.clear()
        adapter?.setDataList(data)
        // The callback ignores position and uses the bean it is given.
        adapter?.setOnClickListener(object : BookAdapter.OnPositionClickCallback {
            override fun onClick(position: Int, model: BookBean) {
                val intent = Intent(requireContext(), BookDetailActivity::class.java)
                val bundle = Bundle()
                // The keys "title", "text" and "image" must match what BookDetailActivity reads. A
                // null title or text is stored as a null string.
                bundle.putString("title", model.title)
                bundle.putString("text", model.text)
                bundle.putInt("image", model.image)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
    }
}
