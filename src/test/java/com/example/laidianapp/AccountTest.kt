package com.example.laidianapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.util.Util as GlideUtil
import com.zm.networkrequest.OkHttpManager
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File
import java.security.MessageDigest

/**
 * Screens of the account area against the backend stand-in, driven as a user would. The backend's
 * state lasts for the test class, so each test changes data no other test of its class reads.
 */
@Config(qualifiers = "h1200dp")
abstract class AccountTest : BackendTest() {
    private val started = mutableListOf<ActivityController<*>>()
    private val stopped = mutableSetOf<ActivityController<*>>()

    /** Screens left open would keep receiving EventBus events in later tests. */
    @After
    fun closeScreens() {
        started.forEach { runCatching { if (it in stopped) it.destroy() else it.pause().stop().destroy() } }
    }

    val store get() = backend.store()

    fun user(mobile: String = "13800000000") = store.userByMobile(mobile)!!

    fun <A : Activity> start(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /** Starts the screen the last tap opened. */
    fun Activity.open(): Activity {
        val intent = shadowOf(this).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The screen goes to the background, as when the screen it opened shows. */
    fun Activity.leave() {
        started.single { it.get() === this }.pause().stop().also { stopped += it }
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The file Glide keeps the picture of [url] in, as the splash looks it up. */
    fun glideFile(url: String): File {
        val digest = MessageDigest.getInstance("SHA-256")
        EmptySignature.obtain().updateDiskCacheKey(digest)
        GlideUrl(url).updateDiskCacheKey(digest)
        return File(RuntimeEnvironment.getApplication().cacheDir, "image_manager_disk_cache/" + GlideUtil.sha256BytesToHex(digest.digest()) + ".0")
    }

    /** Waits for a toast with this text. */
    fun awaitToast(text: String) = waitUntil { toast() == text }

    /** Taps "获取验证码" and returns the code the backend sent to the number typed in etPhone. */
    fun Activity.requestCode(mobile: String, button: Int = R.id.tvGetCode): String {
        type(R.id.etPhone, mobile)
        store.smsCodes.remove(mobile)
        click(button)
        awaitToast("验证码已发送")
        return store.smsCodes[mobile]!!
    }

    /** The texts of each row the list shows, once it shows [count] rows. */
    fun rows(list: RecyclerView, count: Int): List<List<String>> {
        waitUntil { list.adapter!!.itemCount == count && list.childCount == count }
        return (0 until count).map { texts(list.getChildAt(it)) }
    }

    /** A slow drag up over the whole list that stops before the finger lifts (no fling). */
    fun dragUp(list: RecyclerView) {
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, at: Long, y: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, list.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, list.height - 5f)
        for (i in 1..20) touch(MotionEvent.ACTION_MOVE, i * 50L, list.height - 5f - i * 200f)
        touch(MotionEvent.ACTION_UP, 1100, list.height - 4005f)
    }

    /**
     * Runs [block] while the backend holds its answers, then waits until no request is in flight;
     * none may end in an error that RxJava hands to the thread (on a device, the app would stop).
     */
    fun whileTheBackendWaits(block: () -> Unit) {
        val crashes = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            synchronized(store) { block() }
            waitUntil { OkHttpManager.getOkHttpClient().dispatcher().runningCallsCount() == 0 }
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            RxJavaPlugins.reset()
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
