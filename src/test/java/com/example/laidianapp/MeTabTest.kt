/*
 * Tests MeFragment, the fourth tab of MainActivity, as seen by two users from the store.
 * 13800000000 is shown as an ordinary user and 13900000000 as "社区大使". The tests check the header
 * fields, the call-record list with its call buttons and coupon badge, and that each entry opens
 * its screen. Started intents are read from the activity shadow's nextStartedActivity queue, so
 * each test clears the queue before the taps it counts. Permissions are denied or granted on the
 * shadow application. The coupon path chains two child dialogs of MeFragment, found by the tags
 * "GifDialog" and "Code1Dialog".
 */
package com.example.laidianapp

import android.Manifest
import android.content.Intent
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.activity.CashOutActivity
import com.example.laidianapp.activity.CouponsActivity
import com.example.laidianapp.activity.MsgNoticeActivity
import com.example.laidianapp.activity.MyBalanceActivity
import com.example.laidianapp.activity.MyCollectActivity
import com.example.laidianapp.activity.MySettingActivity
import com.example.laidianapp.activity.MyVideoActivity
import com.example.laidianapp.activity.OrderListActivity
import com.example.laidianapp.activity.ShareActivity
import com.example.laidianapp.activity.ShoppingCartActivity
import com.example.laidianapp.activity.UserDataActivity
import com.example.laidianapp.activity.WriteOffActivity
import com.example.laidianapp.fragment.MeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

class MeTabTest : AccountTest() {
    /** Signs [mobile] in, starts the main screen and taps its last tab. */
    private fun meTab(mobile: String): MainActivity {
        signIn(mobile)
        val main = start(MainActivity::class.java) as MainActivity
        // Child index 3 of buttonGroup is the fourth tab.
        main.findViewById<ViewGroup>(R.id.buttonGroup).getChildAt(3).performClick()
        // tvName stays empty until the user info has loaded, so it marks the header as filled.
        waitUntil { main.text(R.id.tvName).isNotEmpty() }
        return main
    }

    /**
     * single() throws unless exactly one MeFragment is attached.
     */
    private fun MainActivity.me() = supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()


    @Test
    fun headerShowsTheSignedInUser() {
        // The avatar URL points at the test server and is set before the tab loads, so the header
        // fetches it from there.
        user().avatar = backend.url() + "img/avatar1.png"
        val me = meTab("13800000000")
        assertEquals(listOf("张三", "13800000000", "余额  ¥100.00", "普通用户"),
            listOf(me.text(R.id.tvName), me.text(R.id.tvPhone), me.text(R.id.tvYue), me.text(R.id.ivVip)))
        // The avatar counts as loaded once Glide's cached file for that URL exists.
        waitUntil { glideFile(user().avatar).exists() }

        val agent = meTab("13900000000")
        // The role label is awaited on its own because meTab returns as soon as tvName is filled.
        waitUntil { agent.text(R.id.ivVip) == "社区大使" }
        assertEquals(listOf("李四", "余额  ¥300.00"), listOf(agent.text(R.id.tvName), agent.text(R.id.tvYue)))
    }

    @Test
    fun callRecordCouponOpensTheGiftThenItsCode() {
        val me = meTab("13800000000")
        val list = me.me().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows come newest first: 05-02 before 05-01. The first row has an empty phone number.
        assertEquals(listOf(listOf("幸福水果", "", "幸福小区南门", "￥1.00", "2024-05-02 12:00:00"),
            listOf("阳光便利店", "02788880000", "阳光花园1栋", "￥2.50", "2024-05-01 12:00:00")), rows(list, 2))
        fun View.tap(id: Int) = findViewById<View>(id).performClick()
        assertEquals("no coupon, no badge", View.INVISIBLE, list.getChildAt(0).findViewById<View>(R.id.isCode).visibility)
        // An empty number only shows a toast and starts no call.
        list.getChildAt(0).tap(R.id.ivCall)
        assertEquals("电话错误，不可呼叫", toast())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Denied first, so the loop's first pass runs without the permission.
        app.denyPermissions(Manifest.permission.CALL_PHONE)
        shadowOf(me).clearNextStartedActivities()
        // Taps the second row's call button twice, first without CALL_PHONE and then with it. Each
        // started intent is recorded as "action data".
        val calls = listOf(false, true).map { granted ->
            if (granted) app.grantPermissions(Manifest.permission.CALL_PHONE)
            list.getChildAt(1).tap(R.id.ivCall)
            shadowOf(me).nextStartedActivity.let { "${it.action} ${it.data}" }
        }
        // Without the permission the intent is ACTION_DIAL; with it, ACTION_CALL. Both target
        // tel:02788880000.
        assertEquals("without the call permission the dialer opens", listOf(Intent.ACTION_DIAL, Intent.ACTION_CALL).map { "$it tel:02788880000" }, calls)

        // The second row has a coupon, and its badge opens GifDialog in MeFragment's child
        // fragment manager.
        list.getChildAt(1).tap(R.id.isCode)
        val dialogs = me.me().childFragmentManager
        waitUntil { dialogs.findFragmentByTag("GifDialog")?.view != null }
        val gift = dialogs.findFragmentByTag("GifDialog")!!.requireView()
        assertEquals("恭喜获得 到店立减券", gift.findViewById<TextView>(R.id.tvName).text)
        gift.tap(R.id.ivGif)
        // Both conditions are awaited, so Code1Dialog is shown and GifDialog has been removed.
        waitUntil { dialogs.findFragmentByTag("Code1Dialog")?.view != null && dialogs.findFragmentByTag("GifDialog") == null }
        val code = (dialogs.findFragmentByTag("Code1Dialog") as DialogFragment).requireView()
        // The code dialog puts the shop name before the coupon name.
        assertEquals(listOf("阳光便利店 到店立减券", "683015"),
            listOf(code.findViewById<TextView>(R.id.tvName).text.toString(), code.findViewById<TextView>(R.id.tvCode).text.toString()))
    }

    @Test
    fun everyEntryOpensItsScreenOnceThePermissionsAreGiven() {
        val me = meTab("13900000000")
        shadowOf(me).clearNextStartedActivities()
        me.click(R.id.llYue)
        // Without the permissions, the balance entry shows this toast and opens nothing.
        assertTrue(ShadowToast.showedToast("权限不足，请给予全程才能操作下一步"))
        // The queue may be empty here, hence the safe calls.
        assertNotEquals(MyBalanceActivity::class.java.name, shadowOf(me).nextStartedActivity?.component?.className)
        shadowOf(me).clearNextStartedActivities()

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        // Along with the runtime permissions, the overlay permission and the battery-optimisation
        // exemption are set before any entry is tapped.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(me.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(me.packageName, true)
        // Pairs each view id with the screen it must open. Several ids share a screen: three
        // header views open UserDataActivity and five order entries open OrderListActivity.
        val entries = listOf(
            R.id.ivHead to UserDataActivity::class.java, R.id.tvName to UserDataActivity::class.java,
            R.id.tvPhone to UserDataActivity::class.java, R.id.llYue to MyBalanceActivity::class.java,
            R.id.tvCashOut to CashOutActivity::class.java, R.id.tvShare to ShareActivity::class.java,
            R.id.ivCollect to MyCollectActivity::class.java, R.id.ivMsgNotice to MsgNoticeActivity::class.java,
            R.id.ivSetting to MySettingActivity::class.java, R.id.tvAllOrder to OrderListActivity::class.java,
            R.id.tvOrder1 to OrderListActivity::class.java, R.id.tvOrder2 to OrderListActivity::class.java,
            R.id.tvOrder3 to OrderListActivity::class.java, R.id.tvOrder4 to OrderListActivity::class.java,
            R.id.tvShopCart to ShoppingCartActivity::class.java, R.id.tvCoupon to CouponsActivity::class.java,
            R.id.tvWriteOff to WriteOffActivity::class.java, R.id.tvMyVideo to MyVideoActivity::class.java)
        // Each click is followed by reading exactly one started intent, so opened lines up with
        // entries by index.
        val opened = entries.map { (id, _) ->
            me.click(id)
            shadowOf(me).nextStartedActivity
        }
        assertEquals(entries.map { it.second.name }, opened.map { it.component!!.className })
        // opened[3] is the llYue intent. For this user, its is_agent extra is 1.
        assertEquals(1, opened[3].getIntExtra("is_agent", 0))
    }
}
