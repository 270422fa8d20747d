package com.example.laidianapp.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.backend.BackendServer
import com.example.laidianapp.BackendTest
import com.example.laidianapp.network.RequestTools
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A fresh shop backend and a signed-in user for each test; a tall screen shows every row. */
@Config(qualifiers = "w411dp-h2000dp")
abstract class ShopTestBase : BackendTest() {
    val shop get() = backend.store().shop
    val user get() = backend.store().users[0]

    @Before
    fun freshBackend() {
        backend.stop()
        backend = BackendServer.start()
        signIn()
    }

    val screens = mutableListOf<ActivityController<*>>()

    inline fun <reified T : Activity> start(intent: Intent = Intent()): T {
        val screen = Robolectric.buildActivity(T::class.java, intent.setClass(RuntimeEnvironment.getApplication(), T::class.java))
        screens += screen
        return screen.setup().get()
    }

    /** Screens left open would stay subscribed to the app's events in later tests. */
    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
    }

    /** The intent [from] started last, checked to open [to]. */
    fun started(from: Activity, to: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(to.name, intent.component!!.className)
        return intent
    }

    /** The list once it shows [count] rows. */
    fun rows(list: RecyclerView, count: Int): RecyclerView {
        waitUntil { list.adapter!!.itemCount == count && list.childCount == count }
        return list
    }

    fun <T : View> RecyclerView.row(position: Int, id: Int): T = getChildAt(position).findViewById(id)

    /** The answer of one request of the app's ApiService. */
    fun <T : Any> call(request: Observable<T>): T {
        var answer: T? = null
        request.subscribe { answer = it }
        waitUntil { answer != null }
        return answer!!
    }

    fun addAddress() = call(RequestTools.service.addAddress("张三", "13800000000", "湖北省", "武汉市", "洪山区", "光谷大道1号", "1"))

    fun text(activity: Activity, id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()
}
