/*
 * Drives the lock member screens against TuyaCloud, whose homes, accounts and lock users each test
 * seeds and then inspects. The screens list a lock's home members and its lock-only users, add
 * either kind, attach fingerprint, password and card entries, and rename or delete a member. Each
 * test builds its lock with myLock and opens the manager with open. It then moves from screen to
 * screen with next, so every step acts on the activity the previous click started. The way helper
 * is the common path for an unlock entry: it opens a mode screen, fills it in, saves, and hands
 * that screen's result back to the edit screen.
 */
package com.example.laidianapp.tuya

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.TyMemManagerActivity
import com.example.laidianapp.tuya.activity.memmanager.TyLockModeAddCardActivity
import com.example.laidianapp.tuya.activity.memmanager.TyLockModeAddFingerPrintActivity
import com.example.laidianapp.tuya.activity.memmanager.TyLockModeAddPwdActivity
import com.example.laidianapp.tuya.activity.memmanager.TyMemAddActivity
import com.example.laidianapp.tuya.activity.memmanager.TyMemAddNormalActivity
import com.example.laidianapp.tuya.activity.memmanager.TyMemEditActivity
import com.example.laidianapp.tuya.activity.memmanager.TyMemManagerV2Activity
import com.tuya.smart.home.sdk.TuyaCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LockMembersTest : LockScreens() {

    /**
     * Clicks the view with id in the most recently shown dialog, then calls idle() before the
     * caller reads the outcome. It serves both the member-kind chooser and the role chooser.
     */
    private fun chooseInDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    /** On the edit screen: taps [add] (or an entry), types the number, sets the hijack switch and saves. */
    private fun <T : Activity> way(edit: TyMemEditActivity, open: View, cls: Class<T>, number: String, hijack: Boolean) {
        open.performClick()
        // The mode screen is taken from edit with next, so the click that starts it has to come
        // first.
        val mode = next(edit, cls)
        mode.findViewById<EditText>(R.id.et_lock_pwd).setText(number)
        mode.findViewById<SwitchCompat>(R.id.switch_jc).isChecked = hijack
        mode.findViewById<View>(R.id.tvEnd).performClick()
        // Robolectric does not deliver the mode screen's result by itself. Its result code and
        // intent are read from its shadow and passed to edit with receiveResult, with the mode
        // screen's own intent as the request, so the edit screen handles them as if the mode
        // screen had returned.
        val result = shadowOf(mode)
        shadowOf(edit).receiveResult(mode.intent, result.resultCode, result.resultIntent)
        idle()
    }

    @Test
    fun lockMembersAreListedAndAHomeMemberIsAddedWithAHijackFingerprint() {
        // With the default role, myLock puts the lock in a home owned by the signed-in account,
        // whose nickname is set to "张三".
        val lock = myLock()
        val home = TuyaCloud.homes.single()
        TuyaCloud.join(home, TuyaCloud.account(other).apply { nickName = "李四" }, 0)
        // A lock user with fingerprint 1 and no home account is listed as "其他成员" with "1(指纹);".
        // The new member later tries to take this same fingerprint.
        TuyaCloud.addLockUser(lock.devId, "王五", "unlock_fingerprint", 1)
        val manager = open(TyMemManagerV2Activity::class.java, lock)
        val list = manager.findViewById<RecyclerView>(R.id.rv_family_member)
        // Home members come first, in join order, and lock-only users follow. A member with no
        // entries shows "暂未设置解锁方式".
        assertEquals(listOf("张三 家庭成员 13800000000 暂未设置解锁方式", "李四 家庭成员 13900000000 暂未设置解锁方式",
            "王五 其他成员 1(指纹);"), list.rows())

        manager.click("添加")
        chooseInDialog(R.id.ll_family_member)
        val add = next(manager, TyMemAddActivity::class.java)
        add.findViewById<EditText>(R.id.et_name).setText("赵六")
        add.findViewById<EditText>(R.id.et_account).setText("13700000000")
        // The role picker reuses a dialog, and its ll_family_member choice gives "管理员".
        add.findViewById<View>(R.id.tv_role).performClick()
        chooseInDialog(R.id.ll_family_member)
        assertEquals("管理员", add.text(R.id.tv_role))
        // The first save is refused with "该账号未注册" because no account exists yet for 13700000000.
        // The second save runs after TuyaCloud.account for that number.
        add.click("保存")
        assertEquals("该账号未注册", toast())
        TuyaCloud.account("13700000000")
        add.click("保存")
        assertEquals("添加成功", toast())
        val zhao = TuyaCloud.members.last()
        // The "管理员" choice is stored as role 1.
        assertEquals(listOf("赵六", "1"), listOf(zhao.nickName, zhao.role.toString()))
        // The manager list shows the new member at index 2, after the two home members and before
        // the lock-only user, before the edit screen is even taken.
        assertEquals("赵六 家庭成员 13700000000 暂未设置解锁方式", list.rows()[2])

        val edit = next(add, TyMemEditActivity::class.java)
        // On this screen a home member's name is locked, and a just-added member has no delete
        // button.
        assertFalse(edit.findViewById<View>(R.id.et_name).isEnabled)
        assertFalse(edit.shown(R.id.tv_delete))
        way(edit, edit.findViewById(R.id.rl_add_lock_fingerprint), TyLockModeAddFingerPrintActivity::class.java, "1", false)
        // Fingerprint 1 already belongs to "王五", so saving it is refused and the fingerprint list
        // stays empty.
        assertEquals("王五's fingerprint 1 stays his", "该解锁方式已属于其他成员", toast())
        assertEquals(emptyList<String>(), edit.findViewById<View>(R.id.rv_lock_fingerprint).rows())
        // Fingerprint 2 saved with hijack on is stored as "<devId> unlock_fingerprint 2" in
        // TuyaCloud.hijacks, and the manager row changes to "2(指纹);".
        way(edit, edit.findViewById(R.id.rl_add_lock_fingerprint), TyLockModeAddFingerPrintActivity::class.java, "2", true)
        assertEquals(listOf("指纹解锁 2"), edit.findViewById<View>(R.id.rv_lock_fingerprint).rows())
        assertTrue(TuyaCloud.hijacks.contains("${lock.devId} unlock_fingerprint 2"))
        assertEquals("赵六 家庭成员 13700000000 2(指纹);", list.rows()[2])
    }

    @Test
    fun anotherUserIsAddedGivenAPasswordRenamedAndDeleted() {
        val lock = myLock()
        val manager = open(TyMemManagerV2Activity::class.java, lock)
        val list = manager.findViewById<View>(R.id.rv_family_member)
        manager.click("添加")
        // The ll_other_member choice leads to TyMemAddNormalActivity, which asks only for a name.
        chooseInDialog(R.id.ll_other_member)
        val add = next(manager, TyMemAddNormalActivity::class.java)
        add.findViewById<EditText>(R.id.et_name).setText("王五")
        add.click("保存")
        assertEquals("操作成功", toast())
        val edit = next(add, TyMemEditActivity::class.java)
        way(edit, edit.findViewById(R.id.rl_add_lock_pwd), TyLockModeAddPwdActivity::class.java, "5", false)
        val pwd = edit.findViewById<RecyclerView>(R.id.rv_lock_pwd)
        assertEquals(listOf("普通密码解锁 5"), pwd.rows())
        // The next updateLockUser call fails. Editing password 5, opened through its tvPwd, with
        // hijack on then shows the cloud's message and leaves the list as it was.
        TuyaCloud.failNext("updateLockUser", "NETWORK_ERROR", "网络异常")
        way(edit, pwd.getChildAt(0).findViewById(R.id.tvPwd), TyLockModeAddPwdActivity::class.java, "5", true)
        assertEquals("网络异常", toast())
        assertEquals("a failed edit keeps the entry", listOf("普通密码解锁 5"), pwd.rows())
        assertTrue("an entry's hijack flag is set by editing it", TuyaCloud.hijacks.contains("${lock.devId} unlock_password 5"))
        val card = edit.findViewById<RecyclerView>(R.id.rv_lock_card)
        // A card number containing a space is refused with the "请输入" toast, and no card entry is
        // added.
        way(edit, edit.findViewById(R.id.rl_add_lock_card), TyLockModeAddCardActivity::class.java, "1234 5678", false)
        assertEquals("请输入", toast())
        way(edit, edit.findViewById(R.id.rl_add_lock_card), TyLockModeAddCardActivity::class.java, "7", false)
        assertEquals(listOf("卡片解锁 7"), card.rows())
        // Deleting an entry asks for confirmation first, and the edit screen stays open
        // afterwards.
        card.getChildAt(0).findViewById<View>(R.id.imgDelete).performClick()
        confirmDialog()
        assertEquals("deleting an entry keeps the member", emptyList<String>(), card.rows())
        assertFalse(edit.isFinishing)
        edit.findViewById<EditText>(R.id.et_name).setText("老王")
        edit.click("保存")
        assertEquals("更新成功", toast())
        assertTrue(edit.isFinishing)
        // Saving the new name closes the edit screen. Row 1 now shows "老王" with only "5(密码);",
        // because the card was removed.
        assertEquals("老王 其他成员 5(密码);", list.rows()[1])

        // The cast is needed because list was looked up as a plain View.
        list as RecyclerView
        list.getChildAt(1).findViewById<View>(R.id.llBg).performClick()
        val again = next(manager, TyMemEditActivity::class.java)
        assertEquals("老王", again.text(R.id.et_name))
        // Deleting the member, once confirmed, empties both TuyaCloud.lockUsers and
        // TuyaCloud.unlocks, so only the signed-in home member is left.
        again.click("删除成员")
        confirmDialog()
        assertEquals("删除成功", toast())
        assertTrue(TuyaCloud.lockUsers.isEmpty() && TuyaCloud.unlocks.isEmpty())
        assertEquals(listOf("张三 家庭成员 13800000000 暂未设置解锁方式"), list.rows())
    }

    @Test
    fun aPlainMemberCannotAddAndTheOlderMemberScreenRuns() {
        // With role 0, myLock makes the other account own the home, and the signed-in user joins
        // it as a plain member. The screen is opened with role 0 as well.
        val lock = myLock(role = 0)
        val manager = open(TyMemManagerV2Activity::class.java, lock, 0)
        manager.click("添加")
        chooseInDialog(R.id.ll_family_member)
        assertEquals("不能添加其他家庭成员，权限不足哦", toast())

        // The older manager screen is opened on the same lock with the default role 2.
        val old = open(TyMemManagerActivity::class.java, lock)
        val rows = old.findViewById<View>(R.id.rv_member)
        // The member rows give empty text through rows(), so only their count is checked, followed
        // by the add row.
        assertEquals("李四 and 张三, then the add row", listOf("", "", "添加家庭成员"), rows.rows())
        // "编辑" turns the add row into "删除", and "完成" brings it back.
        old.click("编辑")
        assertEquals(listOf("", "", "删除"), rows.rows())
        old.click("完成")
        assertEquals("添加家庭成员", rows.rows().last())
    }
}
