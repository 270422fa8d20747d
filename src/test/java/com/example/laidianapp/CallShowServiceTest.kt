/*
 * Robolectric tests of the incoming-call overlay and its keep-alive job. ForegroundService watches
 * the call state set through the shadow TelephonyManager. When a signed-in user has an active call
 * video, it downloads the video, stores its id and path in SpUtil, and adds an overlay through
 * WindowViewUtils that plays it. The overlay is removed when the call is answered or goes idle. A
 * separate test drives AliveJobService by hand and checks that it restarts ForegroundService and
 * reschedules itself through JobScheduler. Because WindowViewUtils keeps its state in static
 * fields, each test clears them afterwards.
 */
package com.example.laidianapp

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.telephony.TelephonyManager
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.example.laidianapp.ext.util.WindowViewUtils
import com.example.laidianapp.service.AliveJobService
import com.example.laidianapp.service.ForegroundService
import com.example.laidianapp.service.JobSchedulerManager
import com.zm.basejava.utils.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource
import java.io.File

class CallShowServiceTest : BackendTest() {
    /**
     * JUnit makes a new instance per test, so each test gets its own unstarted controller and
     * calls create itself.
     */
    private val controller = Robolectric.buildService(ForegroundService::class.java)

    @After
    fun closeOverlay() {
        // Only destroyed if still live, since the first test destroys the service itself. The
        // static WindowViewUtils fields are reset so the next test's isAdd and player checks start
        // empty.
        if (ForegroundService.isLive()) controller.destroy()
        WindowViewUtils.view = null
        WindowViewUtils.isAdd = false
        WindowViewUtils.player = null
    }

    private fun ring(number: String?) {
        val telephony = controller.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null number models the call ending (CALL_STATE_IDLE); any other value rings with that
        // number.
        val state = if (number == null) TelephonyManager.CALL_STATE_IDLE else TelephonyManager.CALL_STATE_RINGING
        shadowOf(telephony).setCallState(state, number)
    }

    @Test
    fun anIncomingCallPlaysTheCallVideoInUseUntilAnsweredOrEnded() {
        signIn()
        // Grants the overlay permission. It also makes every MediaPlayer source report a 1000 ms
        // length with no preparation delay, so prepare completes at once.
        ShadowSettings.setCanDrawOverlays(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        controller.create()
        assertTrue(ForegroundService.isLive())

        ring("13912345678")
        // The ring starts the download from the backend, so the overlay appears only after
        // main-looper idles inside waitUntil.
        waitUntil { WindowViewUtils.isAdd }
        assertEquals("3", SpUtil.getString("video_id"))
        val video = SpUtil.getString("video1")
        // video1 holds the path of the downloaded file; its content is checked rather than the
        // path itself.
        assertTrue(String(File(video).readBytes(), Charsets.UTF_8).endsWith("星空延时"))
        val overlay = WindowViewUtils.view!!
        assertTrue(overlay.isAttachedToWindow)
        assertEquals("13912345678", overlay.findViewById<TextView>(R.id.tvPhone).text)
        val holder = shadowOf(overlay.findViewById<SurfaceView>(R.id.video)).fakeSurfaceHolder
        // Robolectric creates no real surface, so the test fires surfaceCreated itself to start
        // playback.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        waitUntil { WindowViewUtils.player!!.isPlaying }
        // From here the shadow player treats calls made in the wrong state as a device would. The
        // destroy and create pair below then checks that playback restarts cleanly, as when the
        // screen turns off and on.
        shadowOf(WindowViewUtils.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        holder.callbacks.forEach { it.surfaceDestroyed(holder); it.surfaceCreated(holder) }
        assertTrue("the screen turned off and on again", WindowViewUtils.player!!.isPlaying)
        // After the restart the player still plays the same downloaded file.
        assertEquals(DataSource.toDataSource(video), shadowOf(WindowViewUtils.player).dataSource)

        // Answering clears isAdd at once, while the view is detached later, which is why the
        // detach is awaited.
        overlay.findViewById<View>(R.id.ivJieting).performClick()
        assertFalse(WindowViewUtils.isAdd)
        waitUntil { !overlay.isAttachedToWindow }

        ring("13912345678")
        waitUntil { WindowViewUtils.isAdd }
        // Keeps the player of the second ring before it is ever prepared. Going idle must still
        // release it, which leaves the shadow in the END state.
        val unprepared = WindowViewUtils.player!!
        ring(null)
        assertFalse(WindowViewUtils.isAdd)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(unprepared).state)

        // Sets every video in the backend's user_videos to status 0. On the next ring the service
        // clears video1 to "" and adds no overlay.
        backend.store().list("user_videos").forEach { it.asJsonObject.addProperty("status", 0) }
        ring("13912345678")
        waitUntil { SpUtil.getString("video1") == "" }
        assertFalse("a stopped video no longer plays", WindowViewUtils.isAdd)
        controller.destroy()
        assertFalse(ForegroundService.isLive())
    }

    @Test
    fun withoutACallVideoTheCallRingsAsUsual() {
        // No signIn here, and each test starts signed out, so there is no call video. The 500 ms
        // wait keeps idling the main looper so any late overlay would show.
        ShadowSettings.setCanDrawOverlays(true)
        controller.create()
        ring("13912345678")
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
        assertFalse(WindowViewUtils.isAdd)
    }

    @Test
    fun theKeepAliveJobRestartsTheCallShowServiceAndSchedulesItselfAgain() {
        val context = RuntimeEnvironment.getApplication()
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Called twice on purpose: single() proves the scheduler still holds one pending
        // AliveJobService job, not two.
        JobSchedulerManager.getJobSchedulerInstance(context).startJobScheduler()
        JobSchedulerManager.getJobSchedulerInstance(context).startJobScheduler()
        assertEquals(AliveJobService::class.java.name, scheduler.allPendingJobs.single().service.className)

        // Clears pending jobs so the later check sees only a job the service scheduled itself.
        scheduler.cancelAll()
        val jobService = Robolectric.buildService(AliveJobService::class.java).create()
        val job = jobService.get()
        // JobParameters offers no public constructor. The test takes the declared one with the
        // most parameters and fills it with 0, false or null, which is enough for onStartJob here.
        val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }
        val params = constructor.newInstance(*constructor.parameterTypes.map {
            when (it) { Int::class.javaPrimitiveType -> 0; Boolean::class.javaPrimitiveType -> false; else -> null }
        }.toTypedArray()) as JobParameters
        job.onStartJob(params)
        // The job's work runs on its own handler thread; idling that looper runs it to completion.
        shadowOf(job.handlerThread!!.looper).idle()
        assertEquals(ForegroundService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        assertTrue(shadowOf(job).isJobFinished)
        assertEquals(AliveJobService::class.java.name, scheduler.allPendingJobs.single().service.className)

        // With the service created, isLive is true, so the second run must start no service.
        controller.create()
        job.onStartJob(params)
        shadowOf(job.handlerThread!!.looper).idle()
        assertEquals("the service runs already", null, shadowOf(context).nextStartedService)
        jobService.destroy()
        // Destroying the job service ends its handler thread; the wait keeps the thread from
        // outliving the test.
        waitUntil { !job.handlerThread!!.isAlive }
    }
}
