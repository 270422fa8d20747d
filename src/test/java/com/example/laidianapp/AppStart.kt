package com.example.laidianapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): runs the backend stand-in, boots the app under Robolectric, launches
 * StartActivity, follows the screens it opens and prints the one it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val backend = BackendServer.start()
        var shown: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        while (true) {
            val next = shadowOf(shown).nextStartedActivity ?: break
            shown = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        println("Screen: " + shown.javaClass.name)
        texts(shown.window.decorView).forEach { println("  $it") }
        backend.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
