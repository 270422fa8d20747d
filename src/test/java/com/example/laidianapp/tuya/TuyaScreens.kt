package com.example.laidianapp.tuya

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
import com.example.laidianapp.BackendTest
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.TuyaActivity
import com.tuya.smart.home.sdk.TuyaCloud
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The smart-home screens on a fresh Tuya cloud, with the app user (张三, 13800000000) signed in to the backend. */
@Config(qualifiers = "w360dp-h760dp")
abstract class TuyaScreens : BackendTest() {
    val me = "13800000000"

    @Before
    fun freshCloud() {
        TuyaCloud.reset()
        signIn(me)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val started = mutableListOf<ActivityController<*>>()

    /** Screens left open would still hear this test's EventBus events in the next test. */
    @After
    fun closeScreens() {
        started.forEach { runCatching { it.pause().stop().destroy() } }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { started.add(it) }.setup().get().also { idle() }

    /** Starts the screen that [from] asked for last, which must be a [cls]. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent)
    }

    /** The smart-home tab, once logged into Tuya with its current home loaded. */
    fun tab(): TuyaActivity {
        val tab = start(TuyaActivity::class.java)
        waitUntil { TuyaCloud.homes.isNotEmpty() && tab.shown(R.id.rl_title) && !tab.shown(R.id.tv_loading_devices) }
        idle()
        return tab
    }

    fun Activity.shown(id: Int): Boolean = findViewById<View>(id).isShown

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The texts shown in each row of a list. */
    fun View.rows(): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = this as RecyclerView
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Taps the shown text [text] in the view tree of [root], as a user does. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        find(root)!!.performClick()
        idle()
    }

    fun Activity.click(text: String) = click(window.decorView, text)

    /** Types [text] into the dialog on top and confirms it. */
    fun answerDialog(field: Int, text: String, confirm: Int = R.id.sureTV) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(field).setText(text)
        dialog.findViewById<View>(confirm).performClick()
        idle()
    }

    fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sureTV).performClick()
        idle()
    }

    /** A slow drag up over the whole list that stops before the finger lifts (no fling). */
    fun dragUp(list: RecyclerView) {
        val t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        fun touch(action: Int, at: Long, y: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, list.height - 5f)
        for (i in 1..20) touch(MotionEvent.ACTION_MOVE, i * 50L, list.height - 5f - i * 200f)
        touch(MotionEvent.ACTION_MOVE, 1600, list.height - 4005f)
        touch(MotionEvent.ACTION_UP, 1700, list.height - 4005f)
        idle()
    }
}
