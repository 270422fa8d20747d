/*
 * Checks a lock's temporary-password screens. The list shows each password's name, status and
 * validity window, with an add row last. The add screen checks the digits, the time order and the
 * name before creating the password in TuyaCloud and passing a result back to the list.
 * LockScreens supplies myLock() and open(). pick() fills the date-time dialog the way a user
 * would.
 */
package com.example.laidianapp.tuya

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.TyAddTempPwdActivity
import com.example.laidianapp.tuya.activity.TyTempPwdActivity
import com.example.laidianapp.tuya.utils.TyDateUtils
import com.tuya.smart.home.sdk.TuyaCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class TempPwdTest : LockScreens() {

    /**
     * Depth-first search that checks the view itself first, then its children in order; gives null
     * when no view of the class is found.
     */
    private fun <T : View> View.find(cls: Class<T>): T? = when {
        cls.isInstance(this) -> cls.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(cls) }
        else -> null
    }

    /** Taps [field] and picks that day at [hour]:00 in the date-time dialog. */
    private fun pick(screen: Activity, field: Int, year: Int, month: Int, day: Int, hour: Int) {
        screen.findViewById<View>(field).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // DatePicker months are zero-based, so month 1 (January 2030) becomes 0.
        dialog.window!!.decorView.find(DatePicker::class.java)!!.updateDate(year, month - 1, day)
        dialog.window!!.decorView.find(TimePicker::class.java)!!.apply { this.hour = hour; minute = 0 }
        // The positive button writes the chosen date and time into the tapped field; idle() lets
        // that land before the next step.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun temporaryPasswordsAreListedWithStatusAndValidityAndOneIsAdded() {
        val lock = myLock()
        TuyaCloud.tempPasswords.add(TuyaCloud.TempPwd().apply {
            id = 1; devId = lock.devId; name = "保洁"; password = "7654321"
            // This window lies wholly in the past, so the list is expected to label it 已过期.
            effectiveTime = TyDateUtils.timeToStamp("2020-05-01 08:00", "yyyy-MM-dd HH:mm")
            invalidTime = TyDateUtils.timeToStamp("2020-05-02 08:00", "yyyy-MM-dd HH:mm")
        })
        val list = open(TyTempPwdActivity::class.java, lock)
        val rows = list.findViewById<View>(R.id.rv_message)
        assertEquals(listOf("保洁 已过期 2020-05-01 08:00 至 2020-05-02 08:00", "添加临时密码"), rows.rows())

        list.click("添加临时密码")
        val add = next(list, TyAddTempPwdActivity::class.java)
        val password = add.findViewById<EditText>(R.id.edt_pwd)
        password.setText("1234567")
        // Deleting the seventh digit leaves six, which the screen must reject as incomplete.
        password.text.delete(6, 7)
        add.click("确定")
        assertEquals("a password corrected to 6 digits is not complete", "请输入临时密码", toast())
        password.setText("12345678")
        // An eighth digit is cut off, so the field holds at most seven digits.
        assertEquals("1234567", password.text.toString())
        pick(add, R.id.tv_start_time, 2030, 1, 3, 10)
        // The end, 2 January, is earlier than the start, 3 January, which must be refused.
        pick(add, R.id.tv_end_time, 2030, 1, 2, 10)
        // The field shows month, day and minute without zero padding, while the list later shows
        // them padded.
        assertEquals("2030-1-3 10:0", add.text(R.id.tv_start_time))
        add.click("确定")
        assertEquals("失效时间不得早于生效时间", toast())
        pick(add, R.id.tv_end_time, 2030, 1, 4, 10)
        add.click("确定")
        assertEquals("请输入密码名称", toast())
        add.findViewById<EditText>(R.id.tv_pwd_name).setText("访客")
        add.click("确定")
        assertEquals("创建成功", toast())
        assertTrue(add.isFinishing)
        assertEquals("1234567", TuyaCloud.tempPasswords.last().password)

        val result = shadowOf(add)
        // Robolectric does not pass the result back on its own, so the list receives it here;
        // idle() lets the list reload.
        shadowOf(list).receiveResult(add.intent, result.resultCode, null)
        idle()
        assertEquals("访客 使用中 2030-01-03 10:00 至 2030-01-04 10:00", rows.rows()[1])
    }
}
