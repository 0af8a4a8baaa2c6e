/*
 * Builds a tool screen with two tabs, two drop-down pickers and a button that opens a store page.
 * onCreateView inflates the binding and runs initView, which wires the tab and button taps through
 * clickShowInsertAd and then fills each spinner from a string-array resource. Each spinner's
 * listener stores the picked index as a string in a public field, maps it to a fixed label and
 * writes that label into a text view. The button's path checks the device brand and manufacturer,
 * picks a store package name and hands it to openAppInStore, which launches the store or reports
 * failure with a toast.
 */
package com.daltelor.zhcwz.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.daltelor.zhcwz.R
import com.daltelor.zhcwz.databinding.FragmentToolBinding
import com.velvadex.adlogic.utils.clickShowInsertAd

class ToolFragment : Fragment() {

    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is created.
     */
    private lateinit var mBinding: FragmentToolBinding

    /**
     * Picked index as a decimal string, for example "2", and its matching label; both stay empty
     * until the first selection is reported.
     */
    var carTypePosition = ""
    var carTypeLabel = ""

    /**
     * The same index-and-label pair for the second spinner, also empty until a selection arrives.
     */
    var cityPosition = ""
    var cityLabel = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentToolBinding.inflate(layoutInflater)
        initView()
        return mBinding.root
    }

    private fun initView() {
        // Marks the first tab as selected before any tap.
        setState(0)
        mBinding.tv1.clickShowInsertAd {
            setState(0)
        }
        mBinding.tv2.clickShowInsertAd {
            setState(1)
        }
        mBinding.goLookLook.clickShowInsertAd {
            openTrafficAppInStore(requireActivity())
        }
        carType()
        carNumber()
    }

    /**
     * Selects tv1 for 0 and tv2 for 1; any other value leaves both unselected.
     */
    private fun setState(type: Int) {
        mBinding.tv1.isSelected = type == 0
        mBinding.tv2.isSelected = type == 1
    }

    private fun carType() {
        val spinner: Spinner = mBinding.spinner
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            resources.getStringArray(R.array.spinner_entries)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.setSelection(0)
        // Mapping an index to a label happens only inside this listener, so the text view shows
        // nothing from this method until a selection is reported.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                carTypePosition = position.toString()
                // Matches on the string form of the index: positions 0 to 2 get their own labels,
                // and position 3 or higher falls back to the position-0 label.
                carTypeLabel = when (carTypePosition) {
                    "0" -> {
                        "小型汽车"
                    }

                    "1" -> {
                        "大型汽车"
                    }

                    "2" -> {
                        "大卡车"
                    }

                    else -> {
                        "小型汽车"
                    }
                }
                mBinding.selectCarType.text = carTypeLabel
                Log.d("twen", " 选择： $position $carTypeLabel")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }

    private fun carNumber() {
        val spinnerB: Spinner = mBinding.spinnerB
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            resources.getStringArray(R.array.spinner_entries_number)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerB.adapter = adapter
        spinnerB.setSelection(0)
        // Works like the first spinner's listener, but uses its own fields and text view.
        spinnerB.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                cityPosition = position.toString()
                // Positions 0 to 14 each map to their own label. For example, position 9 gives the
                // tenth label, while 15 or more falls back to the position-0 label.
                cityLabel = when (cityPosition) {
                    "0" -> "京"
                    "1" -> "津"
                    "2" -> "冀"
                    "3" -> "晋"
                    "4" -> "辽"
                    "5" -> "吉"
                    "6" -> "黑"
                    "7" -> "沪"
                    "8" -> "苏"
                    "9" -> "浙"
                    "10" -> "皖"
                    "11" -> "闽"
                    "12" -> "赣"
                    "13" -> "鲁"
                    "14" -> "豫"
                    else -> "京"
                }
                mBinding.selectCity.text = cityLabel
                Log.d("twen", " 地区： $position $cityLabel")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }

    private fun openTrafficAppInStore(activity: Activity) {
        // Lowercasing both values makes the contains checks ignore case.
        val brand = Build.BRAND.lowercase()
        val manufacturer = Build.MANUFACTURER.lowercase()
        // Branches are tried from top to bottom, and the first pattern found in either string
        // wins. A device that matches no pattern gets only a toast.
        when {
            brand.contains("huawei") || manufacturer.contains("huawei") -> { // 华为
                openAppInStore("com.huawei.appmarket", "com.tmri.app.main", activity)
            }

            brand.contains("honor") || manufacturer.contains("honor") -> { // 荣耀
                openAppInStore("com.hihonor.appmarket", "com.tmri.app.main", activity)
            }

            brand.contains("xiaomi") || manufacturer.contains("xiaomi") -> { // 小米
                openAppInStore("com.xiaomi.market", "com.tmri.app.main", activity)
            }

            brand.contains("oppo") || manufacturer.contains("oppo") -> { // OPPO
                openAppInStore("com.heytap.market", "com.tmri.app.main", activity)
            }

            brand.contains("vivo") || manufacturer.contains("vivo") -> { // vivo
                openAppInStore("com.bbk.appstore", "com.tmri.app.main", activity)
            }

            else -> {
                Toast.makeText(
                    activity,
                    "该品牌不支持自动跳转到应用商店",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun openAppInStore(storePackageName: String, appId: String, activity: Activity) {
        try {
            // 跳转到应用商店
            val intent = Intent(Intent.ACTION_VIEW)
            // The market details URI carries the target package id, and setPackage limits
            // resolution to the chosen store's package.
            intent.data = Uri.parse("market://details?id=$appId")
            intent.setPackage(storePackageName)
            // NEW_TASK lets the store open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If the store package is not installed, nothing resolves and startActivity throws
            // ActivityNotFoundException, which the catch below handles.
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Any exception is printed and reported with a short toast, so the screen stays open.
            e.printStackTrace()
            Toast.makeText(
                activity,
                "无法跳转到应用商店",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


}
