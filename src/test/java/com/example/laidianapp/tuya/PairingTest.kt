/*
 * Walks Wi-Fi lock pairing from the smart-home tab. The steps are the device grid, the manual
 * Wi-Fi screen that asks for the password, and the loading screen that pairs the lock. Robolectric
 * shadows fake the Wi-Fi connection and state broadcasts, and waitPairing advances the main looper
 * clock so the pairing can finish. The tests also cover leaving pairing midway, entering a device
 * through a scanned QR result, having no Wi-Fi, and an auto-search page that must follow Wi-Fi
 * changes made while it sat on the back stack.
 */
package com.example.laidianapp.tuya

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.activity.ScanActivity
import com.example.laidianapp.tuya.activity.TyAddDeviceActivity
import com.example.laidianapp.tuya.activity.TyManualLinkWifiActivity
import com.example.laidianapp.tuya.activity.TyManualLinkWifiLoadActivity
import com.example.laidianapp.tuya.fragment.TyAddAutoFragment
import com.tuya.smart.home.sdk.TuyaCloud
import com.zm.basejava.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

class PairingTest : LockScreens() {

    private fun joinWifi(ssid: String) {
        val info = ShadowWifiInfo.newInstance()
        // The SSID is given in quotes, the form WifiInfo uses for a readable name. The manual
        // screen shows it as "MyHome".
        shadowOf(info).setSSID("\"$ssid\"")
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    }

    /**
     * Moves the main looper clock 3 seconds ahead and runs the delayed tasks that fall due in that
     * time.
     */
    private fun waitPairing() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun aWifiLockIsPairedIntoTheHomeAndThePasswordIsRemembered() {
        val home = TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        joinWifi("MyHome")
        val tab = tab()
        tab.findViewById<View>(R.id.tv_add_device).performClick()
        val add = next(tab, TyAddDeviceActivity::class.java)
        val grid = add.findViewById<RecyclerView>(R.id.rv_devices)
        assertEquals(listOf("门锁\n(Wi-Fi)"), grid.rows())
        grid.getChildAt(0).findViewById<View>(R.id.llBg).performClick()
        val manual = next(add, TyManualLinkWifiActivity::class.java)
        assertEquals("MyHome", manual.text(R.id.tv_wifi_name))
        manual.click("下一步")
        // An empty password is refused with a toast, and the screen stays open.
        assertEquals("请输入wifi对应的密码", toast())
        manual.findViewById<EditText>(R.id.et_password).setText("12345678")
        manual.click("下一步")
        // Going on to the loading screen finishes the manual screen.
        assertTrue(manual.isFinishing)

        next(manual, TyManualLinkWifiLoadActivity::class.java).also { waitPairing() }.let { assertTrue(it.isFinishing) }
        assertEquals("已连接", toast())
        assertTrue("the add screen closes once the lock is in", add.isFinishing)
        // The paired lock is added to the home as "Wi-Fi智能门锁", and the tab's device list shows it.
        assertEquals(listOf("Wi-Fi智能门锁"), home.devices.map { it.name })
        assertEquals(listOf("Wi-Fi智能门锁"), tab.findViewById<View>(R.id.rv_devices).rows())
        // The password is saved under the SSID as its key and is filled in again when the manual
        // screen reopens.
        assertEquals("12345678", SpUtil.getString("MyHome"))
        val again = start(TyManualLinkWifiActivity::class.java)
        assertEquals("12345678", again.text(R.id.et_password))
    }

    @Test
    fun leavingPairingMidWayAsksFirstAndAddsNothing() {
        val lock = myLock()
        val home = TuyaCloud.homes.single()
        // The loading screen is started directly with the ssid and password extras the manual
        // screen would pass.
        val screen = Robolectric.buildActivity(TyManualLinkWifiLoadActivity::class.java,
            Intent(app, TyManualLinkWifiLoadActivity::class.java).putExtra("ssid", "MyHome").putExtra("password", "12345678")).setup()
        val loading = screen.get()
        idle()
        // Back opens a confirmation dialog tagged "dialog". Its txtcancle keeps pairing running;
        // the second back's txtok finishes the screen.
        loading.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        loading.supportFragmentManager.findFragmentByTag("dialog")!!.requireView().findViewById<View>(R.id.txtcancle).performClick()
        idle()
        assertFalse(loading.isFinishing)
        loading.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        loading.supportFragmentManager.findFragmentByTag("dialog")!!.requireView().findViewById<View>(R.id.txtok).performClick()
        assertTrue(loading.isFinishing)
        // The screen is destroyed before the 3 seconds pass, so the home still holds only the
        // original lock.
        screen.destroy()
        waitPairing()
        assertEquals(listOf(lock.devId), home.devices.map { it.devId })
    }

    @Test
    fun aScannedQrCodeIsParsedAndPairsThatDevice() {
        myLock()
        val home = TuyaCloud.homes.single()
        val add = start(TyAddDeviceActivity::class.java)
        add.click("扫一扫")
        // Types code into the scanner, confirms, and delivers the scanner's result back to the add
        // screen.
        fun scan(code: String) {
            val scanner = next(add, ScanActivity::class.java)
            scanner.findViewById<EditText>(R.id.et_code).setText(code)
            scanner.click("确定")
            val result = shadowOf(scanner)
            shadowOf(add).receiveResult(Intent(app, ScanActivity::class.java), result.resultCode, result.resultIntent)
            idle()
        }
        // A code without a uuid is reported as unrecognised.
        scan("WIFI:S:home;;")
        assertEquals("扫描的结果：无法识别的二维码", toast())
        add.click("扫一扫")
        // The uuid query value is passed on as the "qrcode" extra. Pairing then adds a second
        // device and closes the add screen.
        scan("https://qr.example/d?uuid=6c1b2f")
        val loading = next(add, TyManualLinkWifiLoadActivity::class.java)
        assertEquals("6c1b2f", loading.intent.getStringExtra("qrcode"))
        waitPairing()
        assertTrue(add.isFinishing)
        assertEquals(2, home.devices.size)
    }

    @Test
    fun withoutAWifiNetworkTheManualScreenAsksForOne() {
        val manual = start(TyManualLinkWifiActivity::class.java)
        // With no Wi-Fi connection set, the network name is empty and the next step is refused.
        assertEquals("", manual.text(R.id.tv_wifi_name))
        manual.findViewById<EditText>(R.id.et_password).setText("12345678")
        manual.click("下一步")
        assertEquals("请选择链接wifi", toast())
        assertFalse(manual.isFinishing)
    }

    @Test
    fun theAutoSearchPageFollowsWifiAfterComingBackFromTheBackStack() {
        val host = start(TyAddDeviceActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TyAddAutoFragment()).commitNow()
        // commitNow cannot be combined with addToBackStack, so this transaction uses commit and is
        // applied by the idle() that follows.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        idle()
        val wifi = app.getSystemService(WifiManager::class.java)
        fun switchWifi(on: Boolean) {
            wifi.isWifiEnabled = on
            app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                if (on) WifiManager.WIFI_STATE_ENABLED else WifiManager.WIFI_STATE_DISABLED))
            idle()
        }
        // Wi-Fi is switched off while the auto page is covered. Once it is popped back, the page
        // shows rl_open_wifi, and a later switch-on moves it to rl_find_wifi.
        switchWifi(false)
        host.supportFragmentManager.popBackStackImmediate()
        assertTrue(host.findViewById<View>(R.id.rl_open_wifi).isShown)
        switchWifi(true)
        assertTrue(host.findViewById<View>(R.id.rl_find_wifi).isShown)
    }
}
