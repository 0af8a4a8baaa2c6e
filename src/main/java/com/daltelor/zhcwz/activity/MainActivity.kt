/*
 * Hosts four sections in a ViewPager2 driven by a bottom TabLayout. initVp builds an adapter over
 * the fixed fragments list and links the tabs to the pager with TabLayoutMediator. It also adds a
 * listener that switches each tab between its normal and selected icon and requests a half-screen
 * interstitial whenever a tab becomes selected. Pages change only through the tabs, either by taps
 * or by changeBottomTab.
 */
package com.daltelor.zhcwz.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.daltelor.zhcwz.R
import com.daltelor.zhcwz.databinding.ActivityMainBinding
import com.daltelor.zhcwz.fragment.BookFragment
import com.daltelor.zhcwz.fragment.HomeFragment
import com.daltelor.zhcwz.fragment.MineFragment
import com.daltelor.zhcwz.fragment.ToolFragment
import com.velvadex.adbridge.AdBridge
import com.velvadex.adlogic.ui.BridgeBaseMainActivity

class MainActivity : BridgeBaseMainActivity() {
    private lateinit var binding:ActivityMainBinding
    /**
     * Index-aligned with selectedIcons, fragments and tabNames: entry i belongs to page i, so all
     * four lists must keep the same order and length.
     */
    private val normalIcons  = listOf(
        R.mipmap.imag_4_no,
        R.mipmap.imag_3_no,
        R.mipmap.imag_2_no,
        R.mipmap.imag_1_no)
    private val selectedIcons  = listOf(
        R.mipmap.imag_4_yes,
        R.mipmap.imag_3_yes,
        R.mipmap.imag_2_yes,
        R.mipmap.imag_1_yes)
    val fragments = listOf(HomeFragment(), ToolFragment(), BookFragment(), MineFragment())
    private val tabNames = listOf("首页", "违章查询", "知识", "我的")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        initVp()
    }
    private fun initVp() {
        binding.mainVp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Keeps every page alive beside the current one, so switching tabs does not recreate
        // fragments.
        binding.mainVp.offscreenPageLimit = fragments.size
        binding.mainVp.isUserInputEnabled = false
        // Removes the default tint so the icons show their own colors.
        binding.mainTab.setTabIconTint(null)
        // With autoRefresh and smoothScroll off, tabs are not rebuilt on adapter changes and page
        // jumps are instant.
        TabLayoutMediator(binding.mainTab,binding.mainVp,false,false){ tab, position ->
            val icons = if (tab.isSelected) selectedIcons else normalIcons
            tab.setIcon(icons[position])
            tab.text = tabNames[position]
        }.attach()

        binding.mainTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { it.setIcon(if (it.isSelected) selectedIcons[it.position] else normalIcons[it.position]) }
                AdBridge.showHalfInsertAd(this@MainActivity)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { it.setIcon(if (it.isSelected) selectedIcons[it.position] else normalIcons[it.position]) }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { it.setIcon(if (it.isSelected) selectedIcons[it.position] else normalIcons[it.position]) }
            }
        })
        binding.mainTab.getTabAt(0)?.select()
    }

    /**
     * getTabAt gives null for an index outside 0 to 3, so such calls do nothing; selecting a
     * different valid tab moves the pager and triggers the ad request in onTabSelected.
     */
    fun changeBottomTab(index: Int) {
        binding.mainTab.getTabAt(index)?.select()
    }
}
