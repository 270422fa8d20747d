/*
 * Tests the balance, withdrawal, promotion and favourites screens against the test backend store.
 * The agent tests sign in as 13900000000 and open the balance screen with is_agent set to 1. A
 * withdrawal lowers the stored amount, updates the sticky user event and appends a balance record.
 * Favourites are written straight into the store's collect list before the screen loads them.
 */
package com.example.laidianapp

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.backend.Shop
import com.example.laidianapp.activity.CashOutActivity
import com.example.laidianapp.activity.GoodsDetailsActivity
import com.example.laidianapp.activity.MyCollectActivity
import com.example.laidianapp.activity.MyBalanceActivity
import com.example.laidianapp.activity.ShareActivity
import com.example.laidianapp.bean.UserInfoBean
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class WalletTest : AccountTest() {
    @Test
    fun agentSeesIncomeAndWithdrawalsThenCashesOut() {
        signIn("13900000000")
        val balance = start(MyBalanceActivity::class.java, Intent().putExtra("is_agent", 1))
        val list = balance.findViewById<RecyclerView>(R.id.recyclerView)
        // The income tab is shown first, with one team income record; the banner, income and
        // withdrawal totals carry two decimals.
        assertEquals(listOf(listOf("团队收益", "2024-05-01 12:00:00", "30.00元")), rows(list, 1))
        assertEquals(listOf("300.00", "30.00", "50.00"),
            listOf(balance.text(R.id.tvBanner), balance.text(R.id.tvIncomeAmount), balance.text(R.id.tvWithdrawAmount)))
        balance.click(R.id.rightRB)
        // The right radio button loads withdrawal records, so the first row's title changes once
        // they arrive.
        waitUntil { rows(list, 1)[0][0] == "提现到支付宝" }

        balance.click(R.id.tvCashOut)
        val cashOut = balance.open()
        // The available amount is fetched after the screen opens and matches the 300.00 banner.
        waitUntil { cashOut.text(R.id.tvAmount) == "可提现余额  ¥300.00" }
        cashOut.type(R.id.etAmount, "120")
        cashOut.type(R.id.etPayName, "支付宝")
        cashOut.type(R.id.etPayNo, "pay@example.com")
        cashOut.click(R.id.btnConfirm)
        waitUntil { cashOut.isFinishing }
        // 300 minus the 120 withdrawn leaves 180, checked in the store, as text in the sticky
        // event, and as the newest record's amount of 120.00.
        assertEquals(180.0, user("13900000000").amount, 0.001)
        assertEquals("180.00", EventBus.getDefault().getStickyEvent(UserInfoBean::class.java).amount)
        assertEquals("120.00", store.list("balance_records").last().asJsonObject["amount"].asString)
    }

    @Test
    fun withdrawalAboveTheBalanceIsRefused() {
        signIn()
        val balance = start(MyBalanceActivity::class.java)
        // For a non-agent the radio group that switches record types is hidden.
        assertEquals("only agents switch record types", View.GONE, balance.findViewById<View>(R.id.radio).visibility)
        val cashOut = start(CashOutActivity::class.java)
        // 100.01 is one cent above the default user's balance of 100, so the backend refuses it
        // and the amount stays unchanged.
        cashOut.type(R.id.etAmount, "100.01")
        cashOut.type(R.id.etPayName, "支付宝")
        cashOut.type(R.id.etPayNo, "pay@example.com")
        cashOut.click(R.id.btnConfirm)
        awaitToast("余额不足")
        assertFalse(cashOut.isFinishing)
        assertEquals(100.0, user().amount, 0.001)
    }

    @Test
    fun promotionPosterAndTeam() {
        signIn("13900000000")
        val share = start(ShareActivity::class.java)
        waitUntil { share.poster != null }
        // The poster URL carries the agent's invite code as a query parameter.
        assertTrue(share.poster!!.endsWith("poster/1.png?invite_code=A10002"))
        share.click(R.id.tvTeam)
        val team = share.open()
        assertEquals(listOf(listOf("我的团队"), listOf("王五", "13700000000", "接听数: 1", "￥20.00")),
            listOf(texts(team.findViewById(R.id.tvTitle)), rows(team.findViewById(R.id.recyclerView), 1)[0]))
    }

    @Test
    fun favouritesOpenTheGoodsAndAreUncollected() {
        signIn("13700000000")
        val user = user("13700000000").id
        // Goods 2 and 3 are added as this user's collects with type 1.
        for (goods in listOf(2, 3)) store.shop.collects += Shop.Collect().apply { user_id = user; source_id = goods; type = 1 }
        val screen = start(MyCollectActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf(listOf("家用智能摄像头", "￥259.00"), listOf("高清可视门铃", "￥399.00")), rows(list, 2))
        // Row 1 holds goods 2 and row 0 holds goods 3, as both this click and the removal below
        // show.
        list.getChildAt(1).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(GoodsDetailsActivity::class.java.name to 2, intent.component!!.className to intent.getIntExtra("id", 0))

        list.getChildAt(0).findViewById<View>(R.id.imgCollect).performClick()
        // Removal has to be confirmed in a dialog; afterwards only goods 2 remains, in the store
        // and on screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sureTV).performClick()
        awaitToast("取消收藏成功")
        assertEquals(listOf(2), store.shop.collects.filter { it.user_id == user }.map { it.source_id })
        assertEquals(listOf(listOf("高清可视门铃", "￥399.00")), rows(list, 1))
    }
}
