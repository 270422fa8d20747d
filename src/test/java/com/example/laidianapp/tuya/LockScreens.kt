package com.example.laidianapp.tuya

import android.app.Activity
import android.content.Intent
import com.tuya.smart.home.sdk.TuyaCloud
import com.tuya.smart.sdk.bean.DeviceBean
import com.zm.basejava.utils.SpUtil
import org.robolectric.RuntimeEnvironment

/** The lock screens, with the app user signed in to Tuya as the smart-home tab leaves them. */
abstract class LockScreens : TuyaScreens() {
    val app = RuntimeEnvironment.getApplication()
    val other = "13900000000"

    /** A Wi-Fi lock in a home where the app user has [role] (2 owner, 1 admin, 0 member), the home being the tab's current one. */
    fun myLock(role: Int = 2, name: String = "前门门锁"): DeviceBean {
        val home = if (role == 2) TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        else TuyaCloud.createHome(other, "李四的家", 0.0, 0.0, "").also { TuyaCloud.join(it, TuyaCloud.account(me), role) }
        SpUtil.save("defaultHomeId", home.id)
        TuyaCloud.session = TuyaCloud.account(me).apply { nickName = "张三" }
        return TuyaCloud.addDevice(home.id, name)
    }

    /** Opens a lock screen as the lock screen does: with the lock's id and the user's role. */
    fun <T : Activity> open(cls: Class<T>, lock: DeviceBean, role: Int = 2): T =
        start(cls, Intent(app, cls).putExtra("lock_device_id", lock.devId).putExtra("role", role))
}
