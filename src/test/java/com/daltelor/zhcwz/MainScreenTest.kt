/*
 * Walks the main screen with ads off: the four bottom tabs, the home call list and tiles, and the
 * violation query tool with its store jump. It also covers the knowledge articles and the mine
 * page links. openMain sets the shared main field that tab, next and listAfterNewView read, so
 * each test calls it first. rowOf lays a list out by hand before asking for a row.
 */
package com.daltelor.zhcwz

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltelor.zhcwz.activity.BookDetailActivity
import com.daltelor.zhcwz.activity.CarBookActivity
import com.daltelor.zhcwz.activity.DetailPageActivity
import com.daltelor.zhcwz.activity.MainActivity
import com.daltelor.zhcwz.activity.SaveCarActivity
import com.daltelor.zhcwz.activity.WebActivity
import com.daltelor.zhcwz.fragment.BookFragment
import com.daltelor.zhcwz.fragment.HomeFragment
import com.daltelor.zhcwz.fragment.MineFragment
import com.daltelor.zhcwz.fragment.ToolFragment
import com.google.android.material.tabs.TabLayout
import com.velvadex.adlogic.ui.FeedActivity
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

class MainScreenTest : AppTest() {

    /**
     * Unset until openMain runs, so any helper that reads it earlier throws.
     */
    private lateinit var main: MainActivity

    private fun openMain(): MainActivity {
        // The type parameter of launch is inferred from the field's type.
        main = launch()
        idle(100)
        return main
    }

    private fun tab(index: Int): View {
        // fragments is indexed like the tabs (home, query, knowledge, mine). requireView throws if
        // the chosen fragment has no view yet.
        main.changeBottomTab(index)
        idle(100)
        return main.fragments[index].requireView()
    }

    private fun rowOf(list: RecyclerView, position: Int): View {
        // No layout pass runs on its own here, so the list is measured at 1080 px wide and up to
        // 4000 px tall, then laid out. Only laid-out positions have a view holder, and !! throws
        // for any other.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each call removes and returns the next intent the activity started.
     */
    private fun next(): Intent = shadowOf(main).nextStartedActivity

    /** The tab's list after its fragment's view is created again, as on a return from the back stack. */
    private fun listAfterNewView(index: Int): RecyclerView {
        val fragment = main.fragments[index]
        // Detaching and then attaching with commitNow destroys the fragment's view and builds a
        // new one synchronously. Callers can then compare the new list's item count with the
        // first.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        return fragment.requireView().findViewById(R.id.recyclerView)
    }

    @Test
    fun fourTabsWithTheirFragmentsAndIconsThatFollowTheSelection() {
        openMain()
        val tabs = main.findViewById<TabLayout>(R.id.main_tab)
        assertEquals(listOf("首页", "违章查询", "知识", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(HomeFragment::class, ToolFragment::class, BookFragment::class, MineFragment::class), main.fragments.map { it::class })
        val home = tabs.getTabAt(0)!!
        // Tab icons are checked by the resource each drawable was created from. Home starts with
        // its selected icon.
        assertEquals(R.mipmap.imag_4_yes, shadowOf(home.icon).createdFromResId)

        // Tapping query_record on home switches to tab 1, which swaps both tabs' icons to match.
        main.fragments[0].requireView().findViewById<View>(R.id.query_record).performClick()
        idle(300)
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(R.mipmap.imag_3_yes, shadowOf(tabs.getTabAt(1)!!.icon).createdFromResId)
        assertEquals(R.mipmap.imag_4_no, shadowOf(home.icon).createdFromResId)
    }

    @Test
    fun firstCallShowsTheNoticeAndAsksForThePermissionLaterCallsDialAtOnce() {
        openMain()
        val list = main.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(6, list.adapter!!.itemCount)
        val first = rowOf(list, 0)
        assertEquals("95512", first.findViewById<TextView>(R.id.phone).text)
        // First call: tapping a row's image opens agreeDialog in the home fragment's child
        // manager, and confirming it requests CALL_PHONE.
        first.findViewById<View>(R.id.img).performClick()
        idle()
        val fm = main.fragments[0].childFragmentManager
        click(dialogView(fm, "agreeDialog"), R.id.tv_confirm)
        idle()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // The permission result is delivered by hand after granting, and that delivery dials the
        // first row's number.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("tel:95512", next().data.toString())

        rowOf(list, 5).findViewById<View>(R.id.img).performClick()
        idle()
        // Once the permission is held, a later row dials straight away with no notice dialog.
        assertNull(fm.findFragmentByTag("agreeDialog"))
        assertEquals("tel:95590", next().data.toString())
        assertEquals(6, listAfterNewView(0).adapter!!.itemCount)
    }

    @Test
    fun homeTilesOpenTheirPagesAfterTheInsertStepAndBackCloses() {
        openMain()
        val home = main.fragments[0].requireView()
        // Each tile starts nothing for 200 ms and has started its page by 300 ms.
        for ((id, page) in listOf(R.id.save_car to SaveCarActivity::class.java, R.id.car_book to CarBookActivity::class.java, R.id.fen_standard to DetailPageActivity::class.java)) {
            home.findViewById<View>(id).performClick()
            idle(200)
            assertNull(shadowOf(main).peekNextStartedActivity())
            idle(100)
            val intent = next()
            assertEquals(page.name, intent.component!!.className)
        }
        val page = launch<SaveCarActivity>()
        // With ads off, back on SaveCarActivity finishes it at once.
        page.findViewById<View>(R.id.frame_layout_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun violationQueryTabSelectsAndOpensTheBrandStore() {
        openMain()
        val tool = tab(1)
        val tv1 = tool.findViewById<View>(R.id.tv_1)
        val tv2 = tool.findViewById<View>(R.id.tv_2)
        // tv_1 starts selected, and selecting one option deselects the other.
        assertTrue(tv1.isSelected)
        tv2.performClick()
        idle(300)
        assertTrue(tv2.isSelected)
        assertFalse(tv1.isSelected)

        // Spinner positions 2 and 14 give the car type and region text asserted below.
        tool.findViewById<Spinner>(R.id.spinner).setSelection(2)
        tool.findViewById<Spinner>(R.id.spinner_b).setSelection(14)
        idle()
        assertEquals("大卡车", tool.findViewById<TextView>(R.id.select_car_type).text)
        assertEquals("豫", tool.findViewById<TextView>(R.id.select_city).text)

        ShadowBuild.setBrand("HUAWEI")
        tool.findViewById<View>(R.id.go_look_look).performClick()
        idle(300)
        val store = next()
        assertEquals("market://details?id=com.tmri.app.main", store.data.toString())
        assertEquals("com.huawei.appmarket", store.`package`)

        // With checkActivities on, Robolectric fails any start whose intent no activity resolves,
        // so the same jump now ends in a toast.
        shadowOf(app).checkActivities(true)
        tv1.performClick()
        idle(300)
        tool.findViewById<View>(R.id.go_look_look).performClick()
        idle(300)
        assertEquals("无法跳转到应用商店", ShadowToast.getTextOfLatestToast())

        // With an unrecognised brand and manufacturer, the jump ends in the unsupported-brand
        // toast.
        ShadowBuild.setBrand("other")
        ShadowBuild.setManufacturer("other")
        tv2.performClick()
        idle(300)
        tool.findViewById<View>(R.id.go_look_look).performClick()
        idle(300)
        assertEquals("该品牌不支持自动跳转到应用商店", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun knowledgeTabOpensTheArticleWithItsImage() {
        openMain()
        val list = tab(2).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(8, list.adapter!!.itemCount)
        // Row 3 sends its title and drawable id as the title and image extras, which
        // BookDetailActivity then shows.
        rowOf(list, 3).performClick()
        val intent = next()
        assertEquals("判断与处理敲缸问题", intent.getStringExtra("title"))
        assertEquals(R.drawable.car_image_4, intent.getIntExtra("image", 0))

        val detail = launch<BookDetailActivity>(intent)
        assertEquals("判断与处理敲缸问题", detail.findViewById<TextView>(R.id.detail_title).text)
        assertTrue(detail.findViewById<TextView>(R.id.detail_text).text.startsWith("冷启动"))
        assertEquals(R.drawable.car_image_4, shadowOf(detail.findViewById<android.widget.ImageView>(R.id.detail_image).drawable).createdFromResId)
        // The rebuilt knowledge list keeps its 8 rows.
        assertEquals(8, listAfterNewView(2).adapter!!.itemCount)
    }

    @Test
    fun mineTabOpensTheAgreementPagesAndFeedback() {
        openMain()
        val mine = tab(3)
        // rly_1 and rly_2 open WebActivity with user.html and privacy.html urls, and rly_3 opens
        // FeedActivity.
        mine.findViewById<View>(R.id.rly_1).performClick()
        val user = next()
        assertEquals(WebActivity::class.java.name, user.component!!.className)
        assertTrue(user.getStringExtra("url")!!.contains("user.html"))
        mine.findViewById<View>(R.id.rly_2).performClick()
        assertTrue(next().getStringExtra("url")!!.contains("privacy.html"))
        mine.findViewById<View>(R.id.rly_3).performClick()
        assertEquals(FeedActivity::class.java.name, next().component!!.className)

        val web = launch<WebActivity>(user)
        // The WebView loads exactly the url passed in the extra, and its back frame finishes the
        // page.
        assertEquals(user.getStringExtra("url"), shadowOf(web.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        web.findViewById<View>(R.id.web_frame_layout_back).performClick()
        assertTrue(web.isFinishing)
    }
}
