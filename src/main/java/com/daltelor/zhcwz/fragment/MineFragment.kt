/*
 * Builds the "mine" screen as a set of clickable rows. The first two rows open WebActivity on
 * fixed agreement and privacy pages. The third row hands the activity to AdBridge.startFeedback.
 */
package com.daltelor.zhcwz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.daltelor.zhcwz.activity.WebActivity
import com.daltelor.zhcwz.databinding.FragmentMineBinding
import com.velvadex.adbridge.AdBridge

class MineFragment : Fragment() {

    private lateinit var mBinding: FragmentMineBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned before initView, which attaches listeners to its rows.
        mBinding = FragmentMineBinding.inflate(layoutInflater)
        initView()
        return mBinding.root
    }

    private fun initView() {

        mBinding.rly1.setOnClickListener {
            // The query string passes app_name and company_name parameters to the page being
            // loaded.
            WebActivity.start(
                requireActivity(),
                "https://assets.example/privacy/newagreement/appfree/20240614180126/user.html?app_name=智慧查违章&company_name=ExampleCompany"
            )
        }
        mBinding.rly2.setOnClickListener {
            WebActivity.start(
                requireActivity(),
                "https://assets.example/privacy/newagreement/appfree/20240618171600/privacy.html?app_name=智慧查违章&company_name=ExampleCompany"
            )
        }
        mBinding.rly3.setOnClickListener {
            // requireActivity throws if the fragment is no longer attached when the click arrives.
            AdBridge.startFeedback(requireActivity())
        }
        mBinding.rly4.setOnClickListener {
        }

    }

}
