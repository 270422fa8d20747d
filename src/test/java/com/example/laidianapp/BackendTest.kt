package com.example.laidianapp

import android.os.Looper
import com.example.backend.BackendServer
import com.bumptech.glide.Glide
import com.example.push.PushChannel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import com.zm.basejava.utils.SpUtil
import com.zm.networkrequest.OkHttpManager
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs the backend stand-in for the test class; each test starts signed out with no sticky events.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    companion object {
        lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
        }
    }

    @Before
    fun resetState() {
        EventBus.getDefault().removeAllStickyEvents()
        hostSetup()
    }

    /**
     * The host's part: one JVM boots the app once per test, so process-wide state of an earlier
     * boot goes (OkHttp interceptors but the latest start's, Glide's and Fresco's singletons, the
     * push subscription);
     * Robolectric leaves nativeLibraryDir unset, and the JVM cannot load Fresco's Android native
     * libraries, which SoLoader's test mode answers as loaded.
     */
    private fun hostSetup() {
        Glide.tearDown()
        PushChannel.reset()
        if (Fresco.hasBeenInitialized()) Fresco.shutDown()
        val interceptors = OkHttpManager.getBuilder().interceptors()
        interceptors.subList(0, maxOf(0, interceptors.size - 1)).clear()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = File(app.cacheDir, "native-libs").apply { mkdirs() }.path
        SoLoader.setInTestMode()
    }

    /** Signs the seeded user (or the one with [mobile]) in, as a login does: the token is stored. */
    fun signIn(mobile: String = "13800000000"): String {
        val token = backend.store().issueToken(backend.store().userByMobile(mobile))
        SpUtil.save("token", token)
        return token
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Runs the main looper until [done] holds (network answers arrive on it), or fails after 10 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }
}
