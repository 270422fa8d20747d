/*
 * Drives the coupon screens against the test backend as a user would: the mall and in-store lists,
 * paging by drag, the code dialog, exchanging a code and writing one off. Paged lists end with an
 * entry whose id is -777. Paging is checked by exact id sequences, so a repeated or skipped page
 * changes the assertion. whileTheBackendWaits holds the backend's answers to check that a second
 * drag asks nothing and that leaving early raises no RxJava error. Each test signs in a different
 * seeded user or changes data other tests do not read.
 */
package com.example.laidianapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.activity.CouponsActivity
import com.example.laidianapp.activity.CouponsActivityCopy
import com.example.laidianapp.activity.ExChangeCouponActivity
import com.example.laidianapp.activity.SelectCouponsActivity
import com.example.laidianapp.activity.WriteOffActivity
import com.example.laidianapp.bean.eventbus.JumpMerchantBean
import com.example.laidianapp.fragment.Coupon1Fragment
import com.example.laidianapp.fragment.Coupon2Fragment
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CouponsTest : AccountTest() {
    /**
     * The texts of the two in-store coupon rows in order. Each ends with an empty string because
     * its last TextView shows no text.
     */
    private val inStore = listOf(
        listOf("10", "满50元可用", "水果满减券", "有效期至2024-01-31", "幸福水果", ""),
        listOf("5", "满30元可用", "到店立减券", "有效期至2030-12-31", "阳光便利店", ""))

    private fun codeShown(manager: FragmentManager): String {
        // Waits until the dialog tagged CodeDialog exists and has created its view, since the code
        // arrives through the main looper.
        waitUntil { (manager.findFragmentByTag("CodeDialog") as DialogFragment?)?.view != null }
        return (manager.findFragmentByTag("CodeDialog") as DialogFragment).requireView().findViewById<TextView>(R.id.tvCode).text.toString()
    }

    /** The "商城优惠券" tab of the coupons screen, once its first page has loaded. */
    private fun mallList(screen: AppCompatActivity): Coupon2Fragment {
        // Tab index 1 holds the mall list. Selecting it adds Coupon2Fragment, which must be
        // resumed and have rows before the caller reads the list.
        screen.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val mall = screen.supportFragmentManager.fragments.filterIsInstance<Coupon2Fragment>().single()
        waitUntil { mall.isResumed && mall.adapter!!.itemCount > 0 }
        return mall
    }

    @Test
    fun mallCouponsPageOnAndATapGoesToTheShop() {
        signIn()
        val screen = start(CouponsActivity::class.java)
        val mall = mallList(screen)
        val list = mall.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The first page gives 11 adapter items. After one drag the ids read 1 to 15 and then
        // -777, 16 entries in all.
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals(listOf("100", "满500元可用", "门锁满减券", "有效期至2030-12-31", "", "立即使用"), texts(list.getChildAt(0)))
        dragUp(list)
        waitUntil { list.adapter!!.itemCount == 16 }
        assertEquals((1..15).toList() + -777, mall.mList.map { it.id })
        list.scrollToPosition(10)
        shadowOf(Looper.getMainLooper()).idle()
        // Position 10 is id 11, the first coupon past the first page. It is scrolled into view so
        // its holder exists.
        val row = list.findViewHolderForAdapterPosition(10)!!.itemView
        assertEquals(listOf("10", "满100元可用", "门铃满减券", "有效期至2030-12-31", "", "立即使用"), texts(row))
        // Tapping a mall coupon leaves a sticky JumpMerchantBean for the shop screen and finishes
        // this one.
        row.performClick()
        assertNotNull(EventBus.getDefault().getStickyEvent(JumpMerchantBean::class.java))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun orderCouponsPageOnWithTheirFooterLast() {
        signIn()
        // goods_id 2 limits the list to coupons for that goods. Ids 1 and 4 do not appear in the
        // sequence below.
        val screen = start(SelectCouponsActivity::class.java, Intent().putExtra("goods_id", "2"))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 11 && list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.rlCoupon).performClick()
        dragUp(list)
        waitUntil { screen.mList.size > 11 }
        assertEquals(listOf(2, 3) + (5..15) + -777, screen.mList.map { it.id })
        list.scrollToPosition(13)
        shadowOf(Looper.getMainLooper()).idle()
        // Index 13 is the last entry, the -777 one. Its tvSelect shows the text that follows from
        // the earlier tap on the first row's rlCoupon.
        assertEquals("红包优惠10元", list.findViewHolderForAdapterPosition(13)!!.itemView.findViewById<TextView>(R.id.tvSelect).text.toString())
    }

    @Test
    fun aSecondNudgeWhileTheNextPageLoadsAsksNothing() {
        signIn()
        val mall = mallList(start(CouponsActivity::class.java))
        val list = mall.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // While answers are held, the first drag leaves 12 items, the appended row, with a request
        // pending. The second drag must send no further request.
        whileTheBackendWaits {
            dragUp(list)
            waitUntil { list.adapter!!.itemCount == 12 && list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
            dragUp(list)
            waitUntil { list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        }
        waitUntil { mall.mList.size >= 16 }
        // After release exactly one next page arrives: ids 1 to 15 once each, then -777.
        assertEquals((1..15).toList() + -777, mall.mList.map { it.id })
    }

    @Test
    fun leavingBeforeTheCouponsArrive() {
        signIn()
        // The screen is destroyed while its request is held. When the answer arrives, no error may
        // reach RxJava's handler.
        whileTheBackendWaits { Robolectric.buildActivity(CouponsActivity::class.java).setup().pause().stop().destroy() }
    }

    @Test
    fun inStoreCouponsShowTheirCodeAndEndWithExchange() {
        signIn()
        // A bare AppCompatActivity hosts Coupon1Fragment alone. commitNow makes its view exist
        // before the list is read.
        val host = start(AppCompatActivity::class.java)
        val coupons = Coupon1Fragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, coupons).commitNow()
        val list = coupons.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three rows: the two in-store coupons, then a row whose only text is the exchange label.
        val shown = rows(list, 3)
        assertEquals(inStore, shown.take(2))
        assertEquals(listOf("兑换优惠券"), shown[2])
        list.getChildAt(1).performClick()
        assertEquals("683015", codeShown(coupons.childFragmentManager))
        (coupons.childFragmentManager.findFragmentByTag("CodeDialog") as DialogFragment).dismiss()
        // The exchange row opens no code dialog. Only its btnExchange button starts
        // ExChangeCouponActivity.
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("the exchange row has no code to show", coupons.childFragmentManager.findFragmentByTag("CodeDialog"))
        list.getChildAt(2).findViewById<TextView>(R.id.btnExchange).performClick()
        assertEquals(ExChangeCouponActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun olderCouponScreenRunsWhenStarted() {
        signIn()
        // The older screen lists the same two rows. Its first row's code comes out as 270448,
        // where the second row of the newer screen gave 683015.
        val screen = start(CouponsActivityCopy::class.java)
        assertEquals(inStore, rows(screen.findViewById(R.id.recyclerView), 3).take(2))
        screen.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        assertEquals("270448", codeShown(screen.supportFragmentManager))
    }

    @Test
    fun exchangeACode() {
        signIn("13700000000")
        // The mall list stays open behind the exchange screen so the test can see it reload after
        // a successful exchange.
        val mall = mallList(start(CouponsActivity::class.java))
        val screen = start(ExChangeCouponActivity::class.java)
        screen.click(R.id.btnExchange)
        // An empty code is turned away at once with a toast, so no wait is needed.
        assertEquals("请输入代金券兑换码", toast())
        screen.type(R.id.etExChangeCouponCode, "NOSUCHCODE")
        screen.click(R.id.btnExchange)
        awaitToast("兑换码无效")

        // The code is typed in lower case here and in upper case below. The second attempt is
        // reported as used, so matching ignores case.
        screen.type(R.id.etExChangeCouponCode, "jx2024a")
        screen.click(R.id.btnExchange)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_message) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_message).text.startsWith("优惠券已到账"))
        assertEquals("the mall list reloads", "新人专享券", rows(mall.requireView().findViewById(R.id.recyclerView), 2)[0][2])
        val added = store.list("coupons").last().asJsonObject
        // The stored coupon gets user_id 3, batch_id 5 and status 1.
        assertEquals(listOf(3, 5, 1), listOf(added["user_id"].asInt, added["batch_id"].asInt, added["status"].asInt))
        // Confirming the success dialog finishes the exchange screen.
        dialog.findViewById<TextView>(R.id.sureTV).performClick()
        assertTrue(screen.isFinishing)

        val again = start(ExChangeCouponActivity::class.java)
        again.type(R.id.etExChangeCouponCode, "JX2024A")
        again.click(R.id.btnExchange)
        awaitToast("兑换码已被使用")
    }

    @Test
    fun writeOffACustomersCoupon() {
        // A third seeded user writes off the code the in-store list showed. The first user_coupons
        // entry then reads status 1.
        signIn("13900000000")
        val screen = start(WriteOffActivity::class.java)
        screen.type(R.id.etCode, "683015")
        screen.click(R.id.btnWriteOff)
        awaitToast("核销成功")
        val row = rows(screen.findViewById(R.id.recyclerView), 1)[0]
        assertEquals(listOf("到店立减券", "￥5.00", "核销码 683015"), row.take(3))
        assertEquals(1, store.list("user_coupons")[0].asJsonObject["status"].asInt)

        screen.type(R.id.etCode, "683015")
        screen.click(R.id.btnWriteOff)
        // A second write-off of the same code is rejected with a toast, and the list keeps its
        // single row.
        awaitToast("优惠券已使用或已过期")
    }
}
