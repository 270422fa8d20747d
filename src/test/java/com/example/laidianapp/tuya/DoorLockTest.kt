/*
 * Checks the door-lock info screen against TuyaCloud, whose homes, devices, records and unlock
 * requests the tests set up and read back directly. The locks come from myLock, and the screens
 * are reached either by tapping the tab's device list or through open. The tests cover three
 * cases: an owner renaming and deleting a lock, a member with role 0 seeing no management controls
 * and being refused by the cloud, and remote unlock with and without a pending request.
 */
package com.example.laidianapp.tuya

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.TyDoorLockInfoActivity
import com.example.laidianapp.tuya.activity.TyTempPwdActivity
import com.example.laidianapp.tuya.activity.memmanager.TyMemManagerV2Activity
import com.tuya.smart.home.sdk.TuyaCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DoorLockTest : LockScreens() {

    @Test
    fun theLockScreenShowsTheLockAndItsOwnerRenamesAndDeletesIt() {
        myLock()
        val home = TuyaCloud.homes.single()
        // activeTime is in seconds. Setting it to now minus three days and a minute makes the
        // whole-day count come out as 3.
        home.devices[0].activeTime = System.currentTimeMillis() / 1000 - 3 * 86400 - 60
        val tab = tab()
        val devices = tab.findViewById<RecyclerView>(R.id.rv_devices)
        devices.rows()
        devices.getChildAt(0).findViewById<View>(R.id.llBg).performClick()
        val info = next(tab, TyDoorLockInfoActivity::class.java)
        assertEquals(listOf("门锁信息", "前门门锁", "已安全守护3天"),
            listOf(info.text(R.id.tvTitle), info.text(R.id.tv_door_lock_name), info.text(R.id.tv_safe_day)))
        assertTrue(info.shown(R.id.rl_member_manage) && info.shown(R.id.rl_temp_pwd) && info.shown(R.id.tvEnd))
        info.findViewById<View>(R.id.rl_member_manage).performClick()
        // For the lock made by myLock's default role, the member manager is opened with role 2.
        assertEquals(2, next(info, TyMemManagerV2Activity::class.java).intent.getIntExtra("role", -1))

        info.findViewById<View>(R.id.tv_door_lock_name).performClick()
        answerDialog(R.id.et_content, "大门")
        assertEquals("修改成功", toast())
        assertEquals("大门", info.text(R.id.tv_door_lock_name))
        // The rename reaches the tab's device list as well, not only the info screen.
        assertEquals(listOf("大门"), devices.rows())

        info.click("删除")
        confirmDialog()
        assertEquals("删除成功", toast())
        // Deleting finishes the info screen, removes the device from the home and switches the tab
        // to its empty view.
        assertTrue(info.isFinishing)
        assertTrue(home.devices.isEmpty())
        assertTrue(tab.shown(R.id.ll_empty))
    }

    @Test
    fun aPlainMemberSeesNoManagementAndTheCloudRefusesItToo() {
        // With role 0, the management rows and rename are off. Opening the temporary-password
        // screen anyway is refused with "没有权限".
        val lock = myLock(role = 0)
        val info = open(TyDoorLockInfoActivity::class.java, lock, 0)
        assertFalse(info.shown(R.id.rl_member_manage) || info.shown(R.id.rl_temp_pwd) || info.shown(R.id.tvEnd))
        assertFalse(info.findViewById<View>(R.id.tv_door_lock_name).isEnabled)
        assertEquals("no activation time given, no days counted", "已安全守护0天", info.text(R.id.tv_safe_day))
        info.click("开锁记录")
        assertEquals(lock.devId, shadowOf(info).nextStartedActivity.getStringExtra("lock_device_id"))
        open(TyTempPwdActivity::class.java, lock, 0)
        assertEquals("没有权限", toast())
    }

    @Test
    fun remoteUnlockAnswersThePendingRequestAndOtherwiseTellsItHasLapsed() {
        val lock = myLock()
        val info = open(TyDoorLockInfoActivity::class.java, lock)
        // With no pending request, remote unlock only reports that the request lapsed and writes
        // no unlock record.
        info.click("远程开锁")
        assertEquals("开锁请求已失效", toast())
        assertTrue(TuyaCloud.records.isEmpty())

        // Once a request is pending, the click answers it with true and records one unlock of type
        // unlock_app.
        val request = TuyaCloud.requestRemoteUnlock(lock.devId)
        info.click("远程开锁")
        assertEquals("开锁成功", toast())
        assertEquals(true, request.answer)
        assertEquals("unlock_app", TuyaCloud.records.single().unlockType)
    }
}
