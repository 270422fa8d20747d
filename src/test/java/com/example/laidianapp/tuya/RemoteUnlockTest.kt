/*
 * Covers the screen a lock's remote-unlock request opens. It shows the request's latest photo, and
 * a slide button is dragged right to agree or left to refuse. Each request is created in
 * TuyaCloud, and the screen is started with its msg_id, link and ts extras. The answer and any
 * resulting unlock record are then read back from TuyaCloud. A request whose ts is older than
 * REMOTE_UNLOCK_SECONDS closes the screen without an answer.
 */
package com.example.laidianapp.tuya

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.remoteopenlock.TyRemoteOpenLockActivity
import com.tuya.drawee.view.DecryptImageView
import com.tuya.smart.home.sdk.TuyaCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class RemoteUnlockTest : LockScreens() {

    /** The screen the lock's push opens for its request. */
    private fun requestScreen(request: TuyaCloud.RemoteUnlock) = start(TyRemoteOpenLockActivity::class.java,
        Intent(app, TyRemoteOpenLockActivity::class.java).putExtra("msg_id", request.msgId)
            .putExtra("link", request.link).putExtra("ts", request.ts.toString()))

    /** Drags the key from the middle of the slide button to its left or right end. */
    private fun slide(screen: TyRemoteOpenLockActivity, right: Boolean) {
        val button = screen.findViewById<View>(R.id.slide_button)
        // All three events share one timestamp. The press starts at the button's centre and the
        // move and release end 5 pixels in from the chosen edge, so the point stays inside the
        // button.
        val t = SystemClock.uptimeMillis()
        val y = button.height / 2f
        fun touch(action: Int, x: Float) = button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, button.width / 2f)
        touch(MotionEvent.ACTION_MOVE, if (right) button.width - 5f else 5f)
        touch(MotionEvent.ACTION_UP, if (right) button.width - 5f else 5f)
        idle()
    }

    @Test
    fun theLatestPhotoShowsAndSlidingToAgreeOpensTheLock() {
        val lock = myLock()
        val request = TuyaCloud.requestRemoteUnlock(lock.devId)
        val screen = requestScreen(request)
        assertEquals("远程开锁", screen.text(R.id.tvTitle))
        // The photo is checked only after the clock has moved 2 seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(request.fileUrl, screen.findViewById<DecryptImageView>(R.id.img_camera).url)

        // Agreeing shows ll_opening, stores true as the answer, and adds one unlock_app record
        // under "张三" with the request's photo.
        slide(screen, right = true)
        assertTrue(screen.shown(R.id.ll_opening))
        assertEquals("远程开锁成功", toast())
        assertTrue(screen.isFinishing)
        assertEquals(true, request.answer)
        val record = TuyaCloud.records.single()
        assertEquals(listOf("unlock_app", "张三", request.fileUrl), listOf(record.unlockType, record.userName, record.fileUrl))
    }

    @Test
    fun slidingToRefuseKeepsTheLockShutAndAnExpiredRequestClosesTheScreen() {
        val lock = myLock()
        val request = TuyaCloud.requestRemoteUnlock(lock.devId)
        val screen = requestScreen(request)
        // Refusing stores false and adds no unlock record.
        slide(screen, right = false)
        assertTrue(screen.shown(R.id.ll_refuse))
        assertEquals("已拒绝远程开锁", toast())
        assertEquals(false, request.answer)
        assertTrue(TuyaCloud.records.isEmpty())

        // Moving ts back one second past REMOTE_UNLOCK_SECONDS makes the request expired. Its
        // screen toasts and finishes at once, and the answer stays null.
        val late = TuyaCloud.requestRemoteUnlock(lock.devId).apply { ts -= TuyaCloud.REMOTE_UNLOCK_SECONDS + 1 }
        val expired = requestScreen(late)
        assertEquals("门锁已关闭，不能开锁", toast())
        assertTrue(expired.isFinishing)
        assertNull(late.answer)
    }
}
