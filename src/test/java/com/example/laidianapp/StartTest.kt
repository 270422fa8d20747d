/*
 * Tests app start-up and the main screen: first-run consent, the splash ad cached by the main
 * screen, tab switching and the once-a-day permission request, pushes that open device screens,
 * and the dialog shown when the saved token is rejected. Each test resets TuyaCloud first, so
 * accounts, homes and sessions cannot carry over between tests. Flows that cross screens start
 * each next activity by hand from the intent the previous one recorded, since Robolectric only
 * records started intents. LogoutCounter counts Logout events on the main thread, and ExitCalled
 * carries the status of a blocked System.exit.
 */
package com.example.laidianapp

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.laidianapp.activity.GoodsDetailsActivity
import com.example.laidianapp.activity.LoginActivity
import com.example.laidianapp.bean.Logout
import com.example.laidianapp.bean.eventbus.JumpMerchantBean
import com.example.laidianapp.fragment.ShopFragment
import com.example.laidianapp.tuya.activity.remoteopenlock.TyRemoteOpenLockActivity
import com.example.laidianapp.tuya.canstants.TuyaCanstants
import com.example.laidianapp.tuya.fragment.TuyaFragment
import com.example.push.PushChannel
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.tuya.smart.api.BundlePageActivity
import com.tuya.smart.home.sdk.TuyaCloud
import com.zm.basejava.utils.SpUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

class StartTest : AccountTest() {
    @Before
    fun freshCloud() {
        TuyaCloud.reset()
    }

    /**
     * Thrown in place of a real System.exit so the test JVM keeps running, carrying the exit
     * status.
     */
    private class ExitCalled(val status: Int) : SecurityException()

    /**
     * Registered on EventBus to count how often Logout is posted.
     */
    class LogoutCounter {
        var count = 0
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun on(event: Logout) { count++ }
    }

    @Test
    fun firstStartAsksConsentThenRunsTheSplashAndLogin() {
        val start = start(StartActivity::class.java)
        val ask = shadowOf(start).nextStartedActivityForResult
        val privacy = start(PrivacyActivity::class.java, ask.intent)
        privacy.click(R.id.tv_privacy_1)
        val article = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent)
        waitUntil { article.text.startsWith("我们重视您的隐私") }
        // Before consent the image library is not initialized, showing that start-up work waits
        // for the agreement.
        assertFalse("nothing starts before consent", ImagePipelineFactory.hasBeenInitialized())

        privacy.click(R.id.btnAgree)
        assertTrue(SpUtil.getBoolean("privacy_agreement"))
        // The privacy screen's own result code is handed back to the start screen as the answer to
        // its consent request.
        shadowOf(start).receiveResult(ask.intent, shadowOf(privacy).resultCode, null)
        assertTrue(ImagePipelineFactory.hasBeenInitialized())
        // With consent given and no one signed in, the splash ad screen opens and moves on to
        // login.
        val splash = start.open()
        assertEquals(AdActivity::class.java, splash.javaClass)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusingConsentEndsTheApp() {
        val start = start(StartActivity::class.java)
        val ask = shadowOf(start).nextStartedActivityForResult
        val privacy = start(PrivacyActivity::class.java, ask.intent)
        privacy.click(R.id.btnRefuse)
        assertEquals(PrivacyActivity.RESULT_FAILED, shadowOf(privacy).resultCode)
        // The JVM's security manager is kept so finally can restore it whatever happens.
        val jvm = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // checkExit throws instead of exiting, and checkPermission allows everything else so
            // the rest of the code runs normally.
            override fun checkExit(status: Int) = throw ExitCalled(status)
            override fun checkPermission(perm: Permission) {}
        })
        val exit = try {
            shadowOf(start).receiveResult(ask.intent, PrivacyActivity.RESULT_FAILED, null)
            null
        } catch (e: Throwable) {
            // The exit exception may arrive wrapped by the framework, so the cause chain is
            // searched; if none is found, exit stays null and the status check fails.
            generateSequence(e) { it.cause }.filterIsInstance<ExitCalled>().firstOrNull()
        } finally {
            System.setSecurityManager(jvm)
        }
        assertEquals(0, exit?.status)
        assertTrue(start.isFinishing)
        // Refusing leaves the agreement flag unset.
        assertFalse(SpUtil.getBoolean("privacy_agreement"))
    }


    @Test
    fun mainCachesTheAdThatLaterStartsShow() {
        // The saved consent flag skips the privacy screen on this start.
        SpUtil.save("privacy_agreement", true)
        signIn()
        val main = start(MainActivity::class.java)
        val adUrl = backend.url() + "img/ad1.png"
        // The main screen downloads the ad image into the image cache and records its URL in
        // preferences, which the next start reads to show the ad.
        waitUntil { glideFile(adUrl).exists() }
        assertTrue(SpUtil.getString("hvdvsdnvmjsjasg").contains(adUrl))
        main.finish()

        val start = start(StartActivity::class.java)
        val splash = start.open()
        assertEquals(AdActivity::class.java, splash.javaClass)
        assertTrue(splash.findViewById<View>(R.id.layoutGoDetail).isShown)
        splash.click(R.id.layoutGoDetail)
        val goods = shadowOf(splash).nextStartedActivity
        assertEquals(GoodsDetailsActivity::class.java.name, goods.component!!.className)
        // The ad links to goods id 1, passed as the id extra; 0 is only the fallback when the
        // extra is missing.
        assertEquals(1, goods.getIntExtra("id", 0))
        splash.click(R.id.layoutGoOver)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainScreenSwitchesTabsAndAsksPermissionsOnceADay() {
        signIn()
        val main = start(MainActivity::class.java) as MainActivity
        val tabs = main.findViewById<android.view.ViewGroup>(R.id.buttonGroup)
        // Idling the main looper runs pending fragment transactions, so exactly one fragment
        // should be visible; single fails if none or several are.
        fun shown(): Class<*> {
            shadowOf(Looper.getMainLooper()).idle()
            return main.supportFragmentManager.fragments.single { it.isVisible }.javaClass
        }
        assertEquals(com.example.laidianapp.fragment.HomeFragment::class.java, shown())
        tabs.getChildAt(2).performClick()
        assertEquals(TuyaFragment::class.java, shown())
        tabs.getChildAt(3).performClick()
        assertEquals(com.example.laidianapp.fragment.MeFragment::class.java, shown())
        // JumpMerchantBean switches to the shop tab from outside the tab bar, and the second tab
        // button becomes selected.
        EventBus.getDefault().post(JumpMerchantBean())
        assertEquals(ShopFragment::class.java, shown())
        assertTrue(tabs.getChildAt(1).isSelected)

        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
        // A second main screen started the same day asks for no permission, so
        // lastRequestedPermission is null.
        val again = start(MainActivity::class.java)
        assertNull("asked again within a day", shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun pushesOpenTheDevicePanelAfterAStaleOneAndTheRemoteUnlockScreen() {
        signIn()
        MyApplication.WDApp.init()
        val home = TuyaCloud.createHome("13800000000", "张三的家", 114.3, 30.6, "武汉")
        val lock = TuyaCloud.addDevice(home.id, "大门")
        // The controller is kept so that newIntent can later deliver an intent to this same
        // activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The main screen signs into the cloud asynchronously, so pushes are sent only once a
        // session exists.
        waitUntil { TuyaCloud.session != null }

        // A message push comes first, then two alarms: one five minutes old on another device and
        // a current one on the lock; the panel must open for the lock.
        PushChannel.send("""{"body":{"custom":"tuyaSmart://message?msgId=m1"}}""", true)
        TuyaCloud.deviceAlarm(TuyaCloud.addDevice(home.id, "后门").devId, "门锁被撬", true, System.currentTimeMillis() - 5 * 60 * 1000)
        TuyaCloud.deviceAlarm(lock.devId, "门锁被撬", true, System.currentTimeMillis())
        var panel: Intent? = null
        // The assignment inside waitUntil keeps the first started intent, polling until there is
        // one.
        waitUntil { panel = shadowOf(main).nextStartedActivity; panel != null }
        assertEquals(BundlePageActivity::class.java.name, panel!!.component!!.className)
        assertEquals(lock.devId, panel!!.getBundleExtra("params")!!.getString("devId"))

        TuyaCloud.doorbellRings(lock.devId)
        var request: Intent? = null
        // The doorbell push starts its intent from the application context, so the application's
        // started intents are polled until one carries the open-door flag.
        waitUntil {
            request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            request?.hasExtra(TuyaCanstants.TUYA_PUSH_OPEN_DOOR) == true
        }
        assertTrue(request!!.getBooleanExtra(TuyaCanstants.TUYA_PUSH_OPEN_DOOR, false))
        // Handing the request to the running main screen makes it start the remote unlock screen
        // with the same message id and a link that names the lock.
        controller.newIntent(request)
        val unlock = shadowOf(main).nextStartedActivity
        assertEquals(TyRemoteOpenLockActivity::class.java.name, unlock.component!!.className)
        assertEquals(request!!.getStringExtra("msg_id"), unlock.getStringExtra("msg_id"))
        assertTrue(Uri.decode(unlock.getStringExtra("link")).contains(lock.devId))
        // The controller is taken through destroy so the activity does not outlive the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun anInvalidTokenShowsOneLoginExpiredDialog() {
        // A token the backend rejects, together with a live cloud session, sets up the expiry
        // path.
        SpUtil.save("token", "expired")
        val tuya = TuyaCloud.account("13800000000").also { TuyaCloud.session = it }
        val expired = LogoutCounter()
        EventBus.getDefault().register(expired)
        val main = start(MainActivity::class.java)
        main.findViewById<android.view.ViewGroup>(R.id.buttonGroup).getChildAt(3).performClick()
        // At least two Logout events are posted here, yet only one dialog may be showing.
        waitUntil { expired.count >= 2 }
        EventBus.getDefault().unregister(expired)
        val dialog = ShadowDialog.getShownDialogs().single { it.isShowing }
        assertEquals("登录过期，请重新登录", dialog.findViewById<TextView>(R.id.tvContent).text)
        // Confirming clears the token and the cloud session, while the cloud account itself stays
        // registered.
        dialog.findViewById<View>(R.id.tvOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertEquals("", SpUtil.getString("token"))
        assertNull("signed out of Tuya", TuyaCloud.session)
        assertTrue("the Tuya account is kept", tuya in TuyaCloud.accounts)
    }
}
