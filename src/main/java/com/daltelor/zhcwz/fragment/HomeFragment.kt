/*
 * Builds the home screen: four entry buttons that open other screens or switch the host's bottom
 * tab, and a vertical list of six fixed titles with phone numbers. Tapping a list item reads a
 * "save" flag through SpUtil. On the first tap it stores "1" and shows AgreementDialog, whose
 * button leads into the CALL_PHONE permission check, while later taps go straight to the dialer.
 * The number being requested is kept in callPhone so that onRequestPermissionsResult can dial it
 * once permission is granted.
 */
package com.daltelor.zhcwz.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltelor.zhcwz.activity.CarBookActivity
import com.daltelor.zhcwz.activity.DetailPageActivity
import com.daltelor.zhcwz.activity.MainActivity
import com.daltelor.zhcwz.activity.SaveCarActivity
import com.daltelor.zhcwz.adapter.PhoneAdapter
import com.daltelor.zhcwz.bean.PhoneBean
import com.daltelor.zhcwz.databinding.FragmentHomeBinding
import com.daltelor.zhcwz.dialog.AgreementDialog
import com.daltelor.zhcwz.util.SpUtil
import com.velvadex.adlogic.utils.clickShowInsertAd

class HomeFragment : Fragment() {


    /**
     * Backing list handed to PhoneAdapter; adapter() clears and refills it on each call, so
     * recreating the view does not duplicate entries.
     */
    private val data = ArrayList<PhoneBean>()
    private var adapter: PhoneAdapter? = null
    private lateinit var mBinding: FragmentHomeBinding
    /**
     * Last value read from the "save" key; "0", which is also the default when the key is unset,
     * means the agreement dialog has not been shown yet.
     */
    private var savePhone = ""
    /**
     * Holds the number across the asynchronous permission request so that
     * onRequestPermissionsResult can read it back.
     */
    private var callPhone = ""
    /**
     * Request code that onRequestPermissionsResult matches to recognise the CALL_PHONE request.
     */
    private var MY_PERMISSIONS_REQUEST_CALL_PHONE = 1000

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before initView, because every step there reads views from
        // it.
        mBinding = FragmentHomeBinding.inflate(layoutInflater)
        initView()
        return mBinding.root
    }

    private fun initView() {
        adapter(mBinding)
        mBinding.saveCar.clickShowInsertAd{
            SaveCarActivity.start(requireContext())
        }
        mBinding.carBook.clickShowInsertAd{
            CarBookActivity.start(requireContext())
        }
        mBinding.fenStandard.clickShowInsertAd{
            DetailPageActivity.start(requireContext())
        }
        // If the host activity is not a MainActivity, the cast yields null and the tap does
        // nothing.
        mBinding.queryRecord.clickShowInsertAd{
            (requireActivity() as? MainActivity)?.changeBottomTab(1)
        }

    }



    private fun makePhoneCall(phone: String, ) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to press
        // call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:$phone"))
        startActivity(intent)
    }


    private fun requestPermission(phone: String) {
        callPhone = phone
        // If the permission is already granted, the number is dialled at once; otherwise the
        // answer arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // In this branch the code only logs; no request is made and nothing is dialled.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                Log.d("twen","CALL_PHONE")
            } else {
                Log.d("twen","All_CALL_PHONE")
                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), MY_PERMISSIONS_REQUEST_CALL_PHONE)
            }
        } else {
            makePhoneCall(phone)
        }
    }

    private fun agreeDialog(phone : String) {
        val dialog = AgreementDialog.newInstance()
        // Pressing the dialog button closes it and then starts the permission flow for the tapped
        // number.
        dialog.setOnClickButtonListener {
            dialog.dismiss()
            requestPermission(phone)
        }

        dialog.show(childFragmentManager, "agreeDialog")
    }

    private fun adapter(binding: FragmentHomeBinding) {
        adapter = PhoneAdapter()
        data.clear()
        // Six fixed entries, where the index picks the title and number; for example, index 2 gets
        // the third pair.
        for (index in 0 until 6) {
            val model = PhoneBean()
            when (index) {
                0 -> {
                    model.title = "平安保险"
                    model.phone = "95512"
                }
                1 -> {
                    model.title = "人寿保险"
                    model.phone = "95519"
                }
                2 -> {
                    model.title = "太平洋保险"
                    model.phone = "95500"
                }
                3 -> {
                    model.title = "人保保险"
                    model.phone = "95518"
                }
                4 -> {
                    model.title = "天安保险"
                    model.phone = "95505"
                }
                5 -> {
                    model.title = "大地保险"
                    model.phone = "95590"
                }
            }
            data.add(model)
        }

        val gLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = gLayoutManager
        binding.recyclerView.adapter = adapter
        // Clearing before setDataList leaves the adapter holding exactly these six entries.
        adapter?.clear()
        adapter?.setDataList(data)
        adapter?.setOnClickListener(object : PhoneAdapter.OnPositionClickCallback {
            override fun onClick(position: Int, model: PhoneBean) {
                // Items whose phone is null ignore taps.
                model.phone?.let {phone ->
                    // 首次拨打前先弹出协议弹窗
                    savePhone = SpUtil.getSpUtil().getString("save", "0")
                    if (savePhone == "0") {
                        // The flag is written before the dialog shows, so only the very first tap
                        // sees the dialog, and later taps dial directly whatever happened in it.
                        SpUtil.getSpUtil().put("save", "1")
                        agreeDialog(phone)
                    }else{
                        makePhoneCall(phone)
                    }
                }


            }
        })

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty result array, as with a cancelled request, or a denial leaves callPhone
            // undialled.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户授予了权限，可以处理先前的请求
                makePhoneCall(callPhone)
            }
        }
    }




}
