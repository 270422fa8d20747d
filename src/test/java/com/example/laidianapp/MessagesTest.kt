/*
 * Covers the message centre and the three message lists it leads to: assets, coupons and orders.
 * Each list reads the backend store's "messages" rows. Besides rendering, it checks three
 * behaviours. Opening the order list marks only order messages read. A refused first load or next
 * page leaves neither the refresh spinner nor a loading footer. A second pull while the next page
 * loads adds no further page. Each list screen is reached both from the centre's recyclerView0
 * entries and by starting it directly.
 */
package com.example.laidianapp

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.activity.MsgAssetsActivity
import com.example.laidianapp.activity.MsgCouponActivity
import com.example.laidianapp.activity.MsgNoticeActivity
import com.example.laidianapp.activity.MsgOrderActivity
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MessagesTest : AccountTest() {
    /**
     * Returns is_read of the one message row with this id; single throws if there is none or more
     * than one.
     */
    private fun isRead(id: Int) = store.list("messages").map { it.asJsonObject }.single { it["id"].asInt == id }["is_read"].asInt

    @Test
    fun noticeDetailAndEachMessageList() {
        signIn()
        val centre = start(MsgNoticeActivity::class.java)
        val notices = centre.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf(listOf("系统维护通知", "2024-05-01 10:00:00"), listOf("五一活动上线", "2024-04-28 09:00:00")), rows(notices, 2))
        notices.getChildAt(1).performClick()
        val notice = centre.open()
        // The detail text is compared trimmed, so surrounding whitespace does not count.
        waitUntil { notice.text(R.id.tvContent).trim() == "商城满100减20。" }
        assertEquals("五一活动上线", notice.text(R.id.tvTitle))

        val entries = centre.findViewById<RecyclerView>(R.id.recyclerView0)
        val screens = listOf(MsgAssetsActivity::class.java, MsgCouponActivity::class.java, MsgOrderActivity::class.java)
        val firstRows = listOf(
            listOf("动账通知", "2024-05-01 12:00:00", "您的余额增加2.50元"),
            listOf("优惠券即将过期", "2024-05-02 12:00:00", "您的优惠券即将过期", "新人专享券将于3天后过期"),
            listOf("您的订单已发货", "有机大米5kg", "202405030001"))
        // Taps each entry in turn. The opened screen must be screens[i], its title must equal the
        // entry's text, and its first row must start with firstRows[i].
        rows(entries, 3).forEachIndexed { i, entry ->
            entries.getChildAt(i).performClick()
            val screen = centre.open()
            assertEquals(screens[i], screen.javaClass)
            assertEquals(entry, listOf(screen.text(R.id.tvTitle)))
            // The coupon list must show two rows and the others one. take() keeps only the
            // expected leading texts of the first row.
            assertEquals(firstRows[i], rows(screen.findViewById(R.id.recyclerView), if (i == 1) 2 else 1)[0].take(firstRows[i].size))
        }
    }

    @Test
    fun openingOrderMessagesMarksOnlyThemRead() {
        signIn("13900000000")
        val screen = start(MsgOrderActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("您的订单已完成", "高清可视门铃", "202405060002"), rows(list, 1)[0].take(3))
        // Marking as read happens after the list shows, so it is polled. Message 6 must stay
        // unread.
        waitUntil { isRead(5) == 1 }
        assertEquals("only order messages are marked", 0, isRead(6))
    }

    /**
     * Shared by the last two tests.
     */
    private val screens = listOf<Class<out Activity>>(MsgAssetsActivity::class.java, MsgCouponActivity::class.java, MsgOrderActivity::class.java)

    @Test
    fun aRefusedPageStopsTheSpinnerAndTheFooter() {
        signIn()
        for (type in screens) {
            // Sets up a refusal with message 系统繁忙 for the next list request, so each screen's
            // first load fails.
            backend.failNext("api/message/list", 1, "系统繁忙")
            val screen = start(type)
            val swipe = screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            waitUntil { !swipe.isRefreshing }
            // Pull-to-refresh is simulated by turning the spinner on and calling onRefresh on the
            // activity itself.
            swipe.isRefreshing = true
            (screen as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            // This refresh succeeds, so the list holds rows and the spinner stops.
            waitUntil { !swipe.isRefreshing && list.adapter!!.itemCount > 0 }
            val count = list.adapter!!.itemCount
            backend.failNext("api/message/list", 1, "系统繁忙")
            // The drag shows a loading footer as one extra item (count + 1). Once the refused page
            // returns, the footer is removed and the count falls back.
            whileTheBackendWaits { dragUp(list); waitUntil { list.adapter!!.itemCount == count + 1 } }
            waitUntil { list.adapter!!.itemCount == count }
        }
    }

    @Test
    fun aSecondNudgeWhileTheNextPageLoadsAsksNothingAndOddOrderMessagesShowBlank() {
        signIn("13700000000")
        // Adds 11 messages for user 3 for each of types 0, 2 and 3. Each id is 1000 + 100 × type +
        // i; for example, type 2, row 5 gets id 1205. Type 3 rows get message_type 2.
        for (type in listOf(0, 2, 3)) for (i in 1..11) store.list("messages").add(JsonParser.parseString(
            """{"id":${1000 + 100 * type + i},"user_id":3,"type":$type,"message_type":${if (type == 3) 2 else 0},"content":"第${i}条","created_at":"2024-06-01 12:00:00","is_read":0}""").asJsonObject)
        // Only the last added row, id 1311, gets an order: id 2, with no goods.
        store.list("messages").last().asJsonObject.add("order", JsonParser.parseString("""{"id":2,"order_no":"202405060002","goods_list":[]}"""))
        val orders = start(MsgOrderActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 10 && list.childCount > 1 }
        // An order message without goods shows blank goods and order number.
        assertEquals(listOf("您的订单已发货", "", ""), texts(list.getChildAt(0)).take(3))

        // For each list, the first drag loads a page and shows the footer, so the 10 rows plus the
        // footer make 11. The second drag comes while that page is still pending. Afterwards the
        // adapter's data list must hold exactly 11 rows, so no duplicate page was added.
        assertEquals(listOf(11, 11, 11), screens.map { type ->
            val rows = start(type).findViewById<RecyclerView>(R.id.recyclerView)
            waitUntil { rows.adapter!!.itemCount == 10 }
            whileTheBackendWaits {
                dragUp(rows)
                waitUntil { rows.adapter!!.itemCount == 11 && rows.scrollState == RecyclerView.SCROLL_STATE_IDLE }
                dragUp(rows)
                waitUntil { rows.scrollState == RecyclerView.SCROLL_STATE_IDLE }
            }
            // The adapter's data list, which excludes the footer.
            val shown = (rows.adapter as TyBaseLoadMoreAdapter<*, *>).list
            waitUntil { shown.size >= 11 }
            shown.size
        })
        shadowOf(orders).clearNextStartedActivities()
        list.getChildAt(1).findViewById<View>(R.id.tvSee).performClick()
        // The row without an order starts nothing.
        assertNull("no order, nothing to see", shadowOf(orders).nextStartedActivity)
        list.getChildAt(0).findViewById<View>(R.id.tvSee).performClick()
        // The row with an order opens a screen whose "id" extra is the order id, as a string.
        assertEquals("2", shadowOf(orders).nextStartedActivity.getStringExtra("id"))
    }
}
