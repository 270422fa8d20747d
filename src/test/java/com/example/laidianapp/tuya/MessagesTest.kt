/*
 * Exercises the message centre's three tabs and the stand-alone alarm screen against messages
 * added to TuyaCloud. Each tab is a fragment looked up by class in the activity's fragment manager
 * and switched through the TabLayout. Failures are armed with failNext just before the call they
 * should hit. This checks that a failed first load offers a retry and that a failed next page
 * leaves 20 items with no footer. The last test refreshes every page and destroys the screen
 * before the answers arrive; it passes if nothing throws.
 */
package com.example.laidianapp.tuya

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.TyMessageCenterActivity
import com.example.laidianapp.tuya.activity.TyWarnMessageActivity
import com.example.laidianapp.tuya.fragment.TyFamilyMessageFragment
import com.example.laidianapp.tuya.fragment.TyMessageNoticeFragment
import com.example.laidianapp.tuya.fragment.TyWarnMessageFragment
import com.google.android.material.tabs.TabLayout
import com.tuya.smart.home.sdk.TuyaCloud
import com.tuya.smart.sdk.bean.message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class MessagesTest : TuyaScreens() {
    /** A row's text without its "yyyy-MM-dd HH:mm:ss" date. */
    private fun String.afterDate() = split(" ", limit = 3)[2]

    @Test
    fun messageCentrePagesAlarmsAfterARetryAndShowsFamilyAndNoticeTabs() {
        TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        for (i in 1..25) TuyaCloud.addMessage(me, MessageType.MSG_REPORT, "门锁告警$i")
        TuyaCloud.addMessage(me, MessageType.MSG_FAMILY, "李四加入了家庭「张三的家」")
        tab()
        // The failure is armed before the screen starts, so one tab's first
        // getMessageListByMsgType request fails.
        TuyaCloud.failNext("getMessageListByMsgType", "NETWORK_ERROR", "网络异常")
        val center = start(TyMessageCenterActivity::class.java)
        // requireView throws if the fragment found has no view, so a tab that never inflated fails
        // the test here.
        fun page(cls: Class<*>) = center.supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()

        val alarms = page(TyWarnMessageFragment::class.java)
        val failed = alarms.findViewById<View>(R.id.tv_failed)
        assertTrue("one tab's first load failed", failed.isShown)
        failed.performClick()
        idle()
        val list = alarms.findViewById<RecyclerView>(R.id.rv_message)
        // The newest alarm is on top, the first page holds 20, and one drag appends the other 5.
        assertEquals("告警消息 门锁告警25", list.rows()[0].afterDate())
        assertEquals(20, list.adapter!!.itemCount)
        dragUp(list)
        assertEquals("the next page is appended", 25, list.adapter!!.itemCount)

        center.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        val family = page(TyFamilyMessageFragment::class.java).findViewById<RecyclerView>(R.id.rv_message)
        assertEquals(listOf("家庭通知 李四加入了家庭「张三的家」"), family.rows().map { it.afterDate() })
        center.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        idle()
        assertTrue(page(TyMessageNoticeFragment::class.java).findViewById<View>(R.id.tv_empty).isShown)
    }

    @Test
    fun alarmScreenListsTheAlarms() {
        TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        TuyaCloud.addMessage(me, MessageType.MSG_REPORT, "前门门锁：撬锁告警")
        // This alarm belongs to another account and must not reach the list.
        TuyaCloud.addMessage("13900000000", MessageType.MSG_REPORT, "别人的告警")
        tab()
        val warn = start(TyWarnMessageActivity::class.java)
        assertEquals("告警信息", warn.text(R.id.tvTitle))
        assertEquals(listOf("告警消息 前门门锁：撬锁告警"),
            warn.findViewById<RecyclerView>(R.id.rv_message).rows().map { it.afterDate() })
    }

    @Test
    fun aFailedNextPageEndsTheLoadingFooter() {
        // Only a session is set: no home is created and tab() is not called.
        TuyaCloud.session = TuyaCloud.account(me)
        for (i in 1..25) {
            TuyaCloud.addMessage(me, MessageType.MSG_FAMILY, "家庭通知$i")
            TuyaCloud.addMessage(me, MessageType.MSG_NOTIFY, "通知$i")
        }
        val center = start(TyMessageCenterActivity::class.java)
        // The same check runs on the family tab (index 1) and the notice tab (index 2), each
        // holding 25 messages.
        for ((at, page) in listOf(1 to TyFamilyMessageFragment::class.java, 2 to TyMessageNoticeFragment::class.java)) {
            center.findViewById<TabLayout>(R.id.tab_layout).getTabAt(at)!!.select()
            idle()
            val list = center.supportFragmentManager.fragments.first { page.isInstance(it) }
                .requireView().findViewById<RecyclerView>(R.id.rv_message)
            // The failure is armed after the tab's first page has loaded, so it hits the next-page
            // request.
            TuyaCloud.failNext("getMessageListByMsgType", "NETWORK_ERROR", "网络异常")
            dragUp(list)
            assertEquals("网络异常", toast())
            assertEquals("no loading footer is left", 20, list.adapter!!.itemCount)
        }
    }

    @Test
    fun leavingTheMessageCentreBeforeItsAnswersArriveIsHarmless() {
        TuyaCloud.session = TuyaCloud.account(me)
        // setup() returns the controller, so the screen can be paused, stopped and destroyed
        // below.
        val screen = Robolectric.buildActivity(TyMessageCenterActivity::class.java).setup()
        idle()
        screen.get().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        val pages = screen.get().supportFragmentManager.fragments
        assertEquals(3, pages.size)
        // Every page starts a refresh, and the screen is destroyed before idle() lets those
        // requests finish.
        pages.forEach { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        screen.pause().stop().destroy()
        idle()
    }
}
