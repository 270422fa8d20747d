/*
 * Drives the smart-home tab (TuyaActivity with its TuyaFragment) against TuyaCloud, which
 * TuyaScreens resets before each test with the app user signed in. The tests cover the first login
 * and home creation, switching homes from the avatar popup, reloads on EventBus events and after
 * an expired session, retries after failed calls, and closing the screen while answers are
 * pending. Each test seeds TuyaCloud before the screen starts. It then waits with waitUntil for
 * the asynchronous answers and runs idle() to drain the main looper before reading views. rows()
 * joins the shown texts of each list row.
 */
package com.example.laidianapp.tuya

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.MyApplication
import com.example.laidianapp.tuya.activity.TuyaActivity
import com.example.laidianapp.tuya.activity.TyDoorLockInfoActivity
import com.example.laidianapp.tuya.activity.TyMessageCenterActivity
import com.example.laidianapp.tuya.eventbus.TyDeleteDeviceBean
import com.example.laidianapp.tuya.eventbus.TyUpdateDeviceBean
import com.example.laidianapp.tuya.fragment.TuyaFragment
import com.tuya.smart.home.sdk.TuyaCloud
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.zm.basejava.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SmartHomeTabTest : TuyaScreens() {

    @Test
    fun tabLogsInWithTheAppUserCreatesTheFirstHomeAndListsItsDevices() {
        // No home is seeded here, so the tab itself must create one; tab() returns only once a
        // home exists and the device spinner is gone.
        val tab = tab()
        // The expected name is the signed-in user's name (张三) followed by 的家.
        waitUntil { tab.text(R.id.tv_name) == "张三的家" }
        val home = TuyaCloud.homes.single()
        assertEquals("张三的家", home.name)
        // The Tuya login is expected to use the backend user's phone number as its username.
        assertEquals(me, TuyaCloud.session.username)
        assertTrue("a home without devices shows the empty state", tab.shown(R.id.ll_empty))

        // A device added after loading does not show on its own; onRefresh on the tab's only
        // fragment reloads the list, and idle() delivers the answer.
        TuyaCloud.addDevice(home.id, "前门门锁")
        (tab.supportFragmentManager.fragments[0] as TuyaFragment).onRefresh()
        idle()
        val devices = tab.findViewById<RecyclerView>(R.id.rv_devices)
        assertEquals(listOf("前门门锁"), devices.rows())
        devices.getChildAt(0).findViewById<View>(R.id.llBg).performClick()
        // nextStartedActivity only reads the intent the row tap produced; the lock screen itself
        // is not started.
        val lockScreen = shadowOf(tab).nextStartedActivity
        assertEquals(TyDoorLockInfoActivity::class.java.name, lockScreen.component!!.className)
        tab.findViewById<View>(R.id.img_btn).performClick()
        // next() checks that the message button asked for the message center and then starts it.
        next(tab, TyMessageCenterActivity::class.java)
    }

    @Test
    fun avatarPopupSwitchesTheHomeAndRemembersIt() {
        // Nothing is remembered under defaultHomeId yet, and the test expects the first home
        // created, 老家, to be shown with the weather for its coordinates.
        val old = TuyaCloud.createHome(me, "老家", 114.31, 30.59, "湖北武汉")
        TuyaCloud.addDevice(old.id, "老家门锁")
        // Zero coordinates and an empty address give this home no place, so after the switch the
        // weather block is expected to be hidden.
        val new = TuyaCloud.createHome(me, "新家", 0.0, 0.0, "")
        TuyaCloud.addDevice(new.id, "新家门锁")
        val tab = tab()
        val devices = tab.findViewById<RecyclerView>(R.id.rv_devices)
        assertEquals(listOf("老家门锁"), devices.rows())
        assertEquals("weather of the home's coordinates", listOf("多云", "13°C", "91"),
            listOf(tab.text(R.id.tv_weather), tab.text(R.id.tv_temperature), tab.text(R.id.tv_air_quality)))

        tab.findViewById<View>(R.id.img_avatar).performClick()
        // The home list lives in a popup, so it is read from the latest popup window Robolectric
        // saw on the application.
        val homes = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        assertEquals(listOf("老家", "新家"), homes.rows())
        // Row 1 is the second home, 新家.
        homes.getChildAt(1).performClick()
        idle()
        assertEquals("新家", tab.text(R.id.tv_name))
        assertEquals(listOf("新家门锁"), devices.rows())
        // The switch is persisted in SpUtil under defaultHomeId.
        assertEquals(new.id, SpUtil.getLong("defaultHomeId"))
        assertFalse("no coordinates, no weather", tab.shown(R.id.cst_weather))
    }

    @Test
    fun deviceAndHomeEventsReloadTheListAndAnExpiredLoginLogsInAgain() {
        val home = TuyaCloud.createHome(me, "我的家", 0.0, 0.0, "")
        val front = TuyaCloud.addDevice(home.id, "前门门锁")
        val tab = tab()
        val devices = tab.findViewById<RecyclerView>(R.id.rv_devices)
        TuyaCloud.addDevice(home.id, "后门门锁")
        // A bare DeviceBean is enough to make the tab re-read the home from TuyaCloud, which picks
        // up the device added behind its back.
        EventBus.getDefault().post(DeviceBean())
        idle()
        assertEquals(listOf("前门门锁", "后门门锁"), devices.rows())
        // The device is removed straight from the home's list, as if deleted elsewhere; only the
        // TyDeleteDeviceBean event makes the screen notice.
        home.devices.removeIf { it.devId == front.devId }
        EventBus.getDefault().post(TyDeleteDeviceBean())
        idle()
        assertEquals(listOf("后门门锁"), devices.rows())
        home.devices[0].name = "后门"
        EventBus.getDefault().post(TyUpdateDeviceBean())
        idle()
        assertEquals(listOf("后门"), devices.rows())
        home.name = "新家"
        EventBus.getDefault().post(HomeBean())
        idle()
        assertEquals("新家", tab.text(R.id.tv_name))

        MyApplication.WDApp.init()
        // With the session expired, a refresh must log in again; the wait ends once a new session
        // exists and the loading view is gone, and the same list is expected back.
        TuyaCloud.expireSession()
        (tab.supportFragmentManager.fragments[0] as TuyaFragment).onRefresh()
        waitUntil { TuyaCloud.session != null && !tab.shown(R.id.tv_loading) }
        idle()
        assertEquals(listOf("后门"), devices.rows())
    }

    @Test
    fun failedLoginAndFailedDeviceListAreRetriedByTapping() {
        TuyaCloud.createHome(me, "我的家", 0.0, 0.0, "")
        // failNext makes the next call of that name fail with this code and message; the failed
        // login shows tv_failed and toasts the message.
        TuyaCloud.failNext("loginOrRegisterWithUid", "NETWORK_ERROR", "网络异常")
        val tab = start(TuyaActivity::class.java)
        waitUntil { tab.shown(R.id.tv_failed) }
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())

        TuyaCloud.failNext("queryHomeList", "NETWORK_ERROR", "网络异常")
        // The tap retries the login, and the home-list query then fails, so the device-failure
        // view appears; tapping that view retries the query.
        tab.findViewById<View>(R.id.tv_failed).performClick()
        waitUntil { tab.shown(R.id.tv_failed_devices) }
        tab.findViewById<View>(R.id.tv_failed_devices).performClick()
        idle()
        assertEquals("我的家", tab.text(R.id.tv_name))
        assertTrue(tab.shown(R.id.ll_empty))
        // The retry must find the seeded home instead of creating a second one.
        assertEquals("a user with a home gets no second one", 1, TuyaCloud.homes.size)
    }

    @Test
    fun leavingTheTabBeforeItsAnswersArriveIsHarmless() {
        TuyaCloud.createHome(me, "我的家", 114.31, 30.59, "武汉")
        // The screen is built directly rather than through start(), so closeScreens does not track
        // it and the test tears it down itself.
        val screen = Robolectric.buildActivity(TuyaActivity::class.java).setup()
        waitUntil { screen.get().shown(R.id.cst_weather) }
        (screen.get().supportFragmentManager.fragments[0] as TuyaFragment).onRefresh()
        // A refresh is still pending when the screen is destroyed; idle() then delivers its answer
        // to a dead screen, and the test passes as long as nothing throws.
        screen.pause().stop().destroy()
        idle()
    }
}
