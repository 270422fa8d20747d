/*
 * Checks the unlock-record and camera-record screens of a lock against records seeded in
 * TuyaCloud. Each record's time is fixed with the at helper, so rows can be compared by day header
 * and clock time. After more records are added, both screens are reloaded through onRefresh. Their
 * paging is driven with dragUp, and the tests assert the item count after each drag. Failures
 * armed with failNext check the retry view and what a failed page leaves behind.
 */
package com.example.laidianapp.tuya

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.TyCameraReViewActivity
import com.example.laidianapp.tuya.activity.TyCameraRecordActivity
import com.example.laidianapp.tuya.activity.TyOpenLockRecordActivity
import com.example.laidianapp.MyApplication
import com.tuya.drawee.view.DecryptImageView
import com.tuya.smart.home.sdk.TuyaCloud
import me.relex.photodraweeview.PhotoDraweeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class LockRecordsTest : LockScreens() {

    /** Today's (or [daysAgo]'s) time at [hour] o'clock. */
    private fun at(hour: Int, daysAgo: Int = 0) = Calendar.getInstance().apply {
        // Whole days are moved back before the hour is set, so at(20, 1) is yesterday at 20:00:00.
        // Milliseconds keep their current value.
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }.timeInMillis

    /**
     * Formats noon of that day, which is the date a day header carries. For example, day(1) is
     * yesterday as yyyy-MM-dd.
     */
    private fun day(daysAgo: Int) = android.text.format.DateFormat.format("yyyy-MM-dd", at(12, daysAgo)).toString()

    @Test
    fun unlockRecordsAreGroupedByDayWithTheirWayInAndHijackAlarms() {
        val lock = myLock()
        TuyaCloud.addLockUser(lock.devId, "王五", "unlock_fingerprint", 1)
        // Fingerprint 1 is marked as a hijack, so its record reads "开锁异常" with the member's name.
        // The card and password records have no lock user and show "[访客]".
        TuyaCloud.hijacks.add("${lock.devId} unlock_fingerprint 1")
        TuyaCloud.unlock(lock.devId, "unlock_fingerprint", 1).time = at(10)
        TuyaCloud.unlock(lock.devId, "unlock_card", 9).time = at(9)
        TuyaCloud.unlock(lock.devId, "unlock_password", 3).time = at(20, 1)
        val screen = open(TyOpenLockRecordActivity::class.java, lock)
        val list = screen.findViewById<RecyclerView>(R.id.rv_message)
        // Within a day the newest record comes first, and only the first row of each day carries
        // its date.
        assertEquals(listOf("${day(0)} 开锁异常(王五劫持报警(指纹解锁)) 10:00:00", "[访客]开门了(卡片解锁) 09:00:00",
            "${day(1)} [访客]开门了(普通密码解锁) 20:00:00"), list.rows())
        assertEquals(0xFFFF5F3C.toInt(), list.getChildAt(0).findViewById<TextView>(R.id.tvNormalTitle).currentTextColor)
        val picture = list.getChildAt(0).findViewById<DecryptImageView>(R.id.imgNormalContent)
        assertTrue(picture.isShown)
        // TuyaCloud.records[0] is the fingerprint unlock, the first record added, which is also
        // the top row.
        assertEquals(TuyaCloud.records[0].fileUrl, picture.url)

        // The 11:00 record is added last but shows first after the refresh, so rows are ordered by
        // time, not by insertion.
        TuyaCloud.unlock(lock.devId, "unlock_face", 2).time = at(11)
        screen.onRefresh()
        idle()
        assertEquals("${day(0)} [访客]开门了(人脸解锁) 11:00:00", list.rows()[0])
        for (i in 1..101) TuyaCloud.unlock(lock.devId, "unlock_key", 0).time = at(8, 2)
        screen.onRefresh()
        idle()
        // After 101 more records two days back, the refreshed list holds 100 items. Four drags
        // bring it to 105, and a fifth adds nothing.
        assertEquals(100, list.adapter!!.itemCount)
        repeat(4) { dragUp(list) }
        assertEquals("the next page follows", 105, list.adapter!!.itemCount)
        dragUp(list)
        assertEquals("no page after the last", 105, list.adapter!!.itemCount)
    }

    @Test
    fun cameraRecordsListTheRemoteOpeningsByDayAndOpenTheirPicture() {
        val lock = myLock()
        // Only the app-answered remote opening is listed. The fingerprint unlock does not appear,
        // and the remote record's time is moved to yesterday at 07:00.
        TuyaCloud.unlock(lock.devId, "unlock_fingerprint", 1)
        TuyaCloud.requestRemoteUnlock(lock.devId)
        TuyaCloud.answerRemoteUnlock(lock.devId, true)
        TuyaCloud.records.last().time = at(7, 1)
        // The screen's first request fails, shows the message, and leaves tv_failed, whose click
        // loads the list again.
        TuyaCloud.failNext("requestWithApiName", "NETWORK_ERROR", "网络异常")
        val screen = open(TyCameraRecordActivity::class.java, lock)
        assertEquals("网络异常", toast())
        screen.findViewById<View>(R.id.tv_failed).performClick()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_camera_record)
        assertEquals(listOf("${day(1)} 张三开门了(App远程解锁) 07:00:00"), list.rows())

        list.getChildAt(0).findViewById<View>(R.id.llBg).performClick()
        MyApplication.WDApp.init()
        val review = next(screen, TyCameraReViewActivity::class.java)
        // The record's fileKey reaches the review screen as the "imgkey" extra, and tapping the
        // photo closes that screen.
        assertEquals(TuyaCloud.records.last().fileKey, review.intent.getStringExtra("imgkey"))
        val photo = review.findViewById<PhotoDraweeView>(R.id.photo_view)
        assertNotNull(photo.controller)
        photo.performClick()
        assertTrue(review.isFinishing)

        for (i in 1..101) TuyaCloud.unlock(lock.devId, "unlock_app", 0).time = at(6, 2)
        screen.onRefresh()
        idle()
        // The failure is armed after the refresh, so it hits a later page request. The loop stops
        // dragging once the toast shows, and the failed page leaves exactly 100 items.
        TuyaCloud.failNext("requestWithApiName", "NETWORK_ERROR", "服务器繁忙")
        repeat(4) { if (toast() != "服务器繁忙") dragUp(list) }
        assertEquals("服务器繁忙", toast())
        assertEquals("a failed page drops its loading row", 100, list.adapter!!.itemCount)
    }
}
