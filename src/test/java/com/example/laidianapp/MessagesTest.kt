package com.example.laidianapp

import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.activity.MsgAssetsActivity
import com.example.laidianapp.activity.MsgCouponActivity
import com.example.laidianapp.activity.MsgNoticeActivity
import com.example.laidianapp.activity.MsgOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class MessagesTest : AccountTest() {
    private fun isRead(id: Int) = store.list("messages").map { it.asJsonObject }.single { it["id"].asInt == id }["is_read"].asInt

    @Test
    fun noticeDetailAndEachMessageList() {
        signIn()
        val centre = start(MsgNoticeActivity::class.java)
        val notices = centre.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf(listOf("系统维护通知", "2024-05-01 10:00:00"), listOf("五一活动上线", "2024-04-28 09:00:00")), rows(notices, 2))
        notices.getChildAt(1).performClick()
        val notice = centre.open()
        waitUntil { notice.text(R.id.tvContent).trim() == "商城满100减20。" }
        assertEquals("五一活动上线", notice.text(R.id.tvTitle))

        val entries = centre.findViewById<RecyclerView>(R.id.recyclerView0)
        val screens = listOf(MsgAssetsActivity::class.java, MsgCouponActivity::class.java, MsgOrderActivity::class.java)
        val firstRows = listOf(
            listOf("动账通知", "2024-05-01 12:00:00", "您的余额增加2.50元"),
            listOf("优惠券即将过期", "2024-05-02 12:00:00", "您的优惠券即将过期", "新人专享券将于3天后过期"),
            listOf("您的订单已发货", "有机大米5kg", "202405030001"))
        rows(entries, 3).forEachIndexed { i, entry ->
            entries.getChildAt(i).performClick()
            val screen = centre.open()
            assertEquals(screens[i], screen.javaClass)
            assertEquals(entry, listOf(screen.text(R.id.tvTitle)))
            assertEquals(firstRows[i], rows(screen.findViewById(R.id.recyclerView), if (i == 1) 2 else 1)[0].take(firstRows[i].size))
        }
    }

    @Test
    fun openingOrderMessagesMarksOnlyThemRead() {
        signIn("13900000000")
        val screen = start(MsgOrderActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("您的订单已完成", "高清可视门铃", "202405060002"), rows(list, 1)[0].take(3))
        waitUntil { isRead(5) == 1 }
        assertEquals("only order messages are marked", 0, isRead(6))
    }
}
