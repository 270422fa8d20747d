/*
 * Tests the home screens: creating and joining homes from the personal centre, the detail screen's
 * owner and member actions, room management, and the map picker's lifecycle. State is prepared and
 * checked directly on TuyaCloud (homes, members, rooms, invitations, messages). pickOnMap plants a
 * GPS fix in Robolectric's LocationManager shadow before the map opens, so the place name it
 * returns is set by that fix. detail opens a home's detail screen from its homeId.
 */
package com.example.laidianapp.tuya

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.activity.map.MapViewActivity
import com.example.laidianapp.tuya.activity.TyAddRoomActivity
import com.example.laidianapp.tuya.activity.TyCreateFamilyActivity
import com.example.laidianapp.tuya.activity.TyFamilyDetailActivity
import com.example.laidianapp.tuya.activity.TyPersonalActivity
import com.example.laidianapp.tuya.activity.TyRoomManagerActivity
import com.tuya.smart.home.sdk.TuyaCloud
import com.tuya.smart.sdk.bean.message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class FamilyTest : TuyaScreens() {
    private val app = RuntimeEnvironment.getApplication()

    /** The map screen [from] opened, centred on the device's location, confirmed. */
    private fun pickOnMap(from: Activity, lat: Double, lon: Double): String {
        // The map screen takes this last known GPS fix as its position and shows the place in its
        // title, which is returned so callers can compare it with the field they filled.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
        val map = next(from, MapViewActivity::class.java)
        val place = map.text(R.id.tvTitle)
        map.findViewById<View>(R.id.tvEnd).performClick()
        // Lets the map's result and finish run before it is checked.
        idle()
        assertTrue(map.isFinishing)
        return place
    }

    private fun detail(homeId: Long) =
        start(TyFamilyDetailActivity::class.java, Intent(app, TyFamilyDetailActivity::class.java).putExtra("homeId", homeId))

    @Test
    fun personalCentreCreatesAHomeAtAMapPlaceWithTickedRoomsAndJoinsOneByCode() {
        // The home exists before the tab opens, so the personal centre already lists it.
        TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        val tab = tab()
        tab.findViewById<View>(R.id.tv_name).performClick()
        val personal = next(tab, TyPersonalActivity::class.java)
        val homes = personal.findViewById<View>(R.id.rv_family)
        assertEquals("张三", personal.text(R.id.tv_name))
        assertEquals(listOf("张三的家"), homes.rows())

        personal.click("创建家庭")
        val create = next(personal, TyCreateFamilyActivity::class.java)
        create.findViewById<EditText>(R.id.et_family_name).setText("新家")
        create.findViewById<View>(R.id.tv_family_location).performClick()
        // Latitude 30.59 and longitude 114.31 are written as "北纬30.59°东经114.31°", and that text
        // fills both the map title and the form field.
        assertEquals("北纬30.59°东经114.31°", pickOnMap(create, 30.59, 114.31))
        assertEquals("北纬30.59°东经114.31°", create.text(R.id.tv_family_location))
        val rooms = create.findViewById<RecyclerView>(R.id.rv_room)
        assertEquals("客厅0", rooms.rows()[0])
        // Reads the fill colour of the tick's GradientDrawable. Comparing the colour before and
        // after the click tells ticked from unticked without knowing either colour.
        fun tick() = (rooms.getChildAt(0).findViewById<ImageView>(R.id.imgSelect).drawable.current as GradientDrawable).color!!.defaultColor
        val unticked = tick()
        rooms.getChildAt(0).findViewById<View>(R.id.imgSelect).performClick()
        // Read again so the clicked row has been rebound before tick() looks at it.
        rooms.rows()
        assertNotEquals("a ticked room looks ticked", unticked, tick())
        rooms.getChildAt(2).findViewById<View>(R.id.imgSelect).performClick()
        // Only attached rows are read, so the list is scrolled to bring the last room and the add
        // entry into view; that row reads "客厅6" followed by "添加其他房间".
        rooms.scrollToPosition(6)
        assertEquals("客厅6 添加其他房间", rooms.rows().last())
        create.click("创建")
        assertEquals("家庭创建成功", toast())
        assertTrue(create.isFinishing)
        val home = TuyaCloud.homes.last()
        assertEquals(listOf("新家", "北纬30.59°东经114.31°"), listOf(home.name, home.geoName))
        assertEquals(30.59, home.lat, 1e-9)
        // Only the ticked rooms 0 and 2 are created with the new home.
        assertEquals(listOf("客厅0", "客厅2"), home.rooms.map { it.name })
        assertEquals(listOf("张三的家", "新家"), homes.rows())

        val other = TuyaCloud.createHome("13900000000", "李四的家", 0.0, 0.0, "")
        val code = TuyaCloud.invite(other.id)
        personal.click("加入家庭")
        // A wrong code is rejected. The real code typed in lower case is accepted, so matching
        // ignores case.
        answerDialog(R.id.et_code, "AAAAAA", R.id.tv_confirm)
        assertEquals("邀请码无效或已过期", toast())
        personal.click("加入家庭")
        answerDialog(R.id.et_code, code.lowercase(), R.id.tv_confirm)
        assertEquals("加入成功", toast())
        assertEquals(listOf("张三的家", "新家", "李四的家"), homes.rows())
    }

    @Test
    fun ownerEditsTheHomeInvitesAndManagesMembers() {
        val home = TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        // 李四 joins with role 0, so the detail screen shows two members.
        TuyaCloud.join(home, TuyaCloud.account("13900000000").apply { nickName = "李四" }, 0)
        tab()
        val detail = detail(home.id)
        val members = detail.findViewById<RecyclerView>(R.id.rv_member)
        // Rows show the name, the owner's "（创建者）" mark and the phone number.
        assertEquals(listOf("张三（创建者） 13800000000", "李四 13900000000"), members.rows())

        detail.findViewById<View>(R.id.tv_family_name).performClick()
        answerDialog(R.id.et_content, "幸福之家")
        assertEquals("幸福之家", detail.text(R.id.tv_family_name))
        detail.findViewById<View>(R.id.tv_family_location).performClick()
        val place = pickOnMap(detail, 22.54, 114.06)
        assertEquals(place, detail.text(R.id.tv_family_location))
        assertEquals(listOf("幸福之家", place), listOf(home.name, home.geoName))

        detail.click("添加成员")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_copy).performClick()
        // "ll_copy" puts the invitation code on the clipboard. That copied code is what the
        // pending row shown later is expected to contain.
        val code = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("已复制", toast())
        detail.click("添加成员")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_wechat).performClick()
        assertEquals("WeChat is not installed here", "请先安装微信", toast())

        members.getChildAt(1).findViewById<View>(R.id.tvName).performClick()
        answerDialog(R.id.et_content, "小李")
        assertEquals("编辑成功", toast())
        // The open invitation shows as a third row with its code and the resend and cancel
        // actions.
        assertEquals(listOf("张三（创建者） 13800000000", "小李 13900000000", "待加入 $code 重新发送 取消邀请"), members.rows())

        // Cancelling removes the pending row once the main thread has run.
        members.getChildAt(2).findViewById<View>(R.id.llCancel).performClick()
        idle()
        assertEquals("the invitation is cancelled", listOf("张三（创建者） 13800000000", "小李 13900000000"), members.rows())
        assertNotNull(members.getChildAt(1).findViewById<ImageView>(R.id.imgDelete).drawable)
        members.getChildAt(1).findViewById<View>(R.id.imgDelete).performClick()
        idle()
        assertEquals(listOf("张三（创建者） 13800000000"), members.rows())
        // Removing 李四 leaves a family message that names the home by its new name.
        assertEquals("您已被移出家庭「幸福之家」", TuyaCloud.messages.first { it.type == MessageType.MSG_FAMILY }.content)
        detail.click("添加成员")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_copy).performClick()
        assertEquals("a cancelled code is not handed out again", TuyaCloud.invite(home.id),
            app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun memberCanOnlyLeaveAndOwnerDeletesTheHome() {
        val mine = TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        val theirs = TuyaCloud.createHome("13900000000", "李四的家", 0.0, 0.0, "")
        // The user joins 李四's home with role 0, so its detail screen offers leaving only.
        TuyaCloud.join(theirs, TuyaCloud.account(me), 0)
        tab()
        val asMember = detail(theirs.id)
        assertFalse(asMember.shown(R.id.tvEnd))
        assertFalse(asMember.shown(R.id.tv_add_member))
        asMember.click("离开家庭")
        confirmDialog()
        assertEquals("离开成功", toast())
        assertTrue(asMember.isFinishing)
        // After leaving, only the owner is a member.
        assertEquals(1, TuyaCloud.members.count { it.homeId == theirs.id })

        val asOwner = detail(mine.id)
        assertFalse(asOwner.shown(R.id.tv_leave_family))
        asOwner.click("删除家庭")
        confirmDialog()
        // showedToast matches any toast shown so far, not only the most recent one.
        assertTrue(ShadowToast.showedToast("删除成功"))
        assertNull(TuyaCloud.home(mine.id))
        assertEquals("the tab gives a user left without homes a new one", "张三的家", TuyaCloud.homes.last().name)
    }

    @Test
    fun roomsAreListedAddedRenamedAndDeleted() {
        val home = TuyaCloud.createHome(me, "张三的家", 0.0, 0.0, "")
        TuyaCloud.addRoom(home, "客厅")
        tab()
        val manager = start(TyRoomManagerActivity::class.java,
            Intent(app, TyRoomManagerActivity::class.java).putExtra("homeId", home.id))
        val rooms = manager.findViewById<RecyclerView>(R.id.rv_room)
        assertEquals(listOf("客厅"), rooms.rows())

        manager.click("添加房间")
        val add = next(manager, TyAddRoomActivity::class.java)
        add.click("确定")
        assertEquals("请输入房间名字", toast())
        // The name is trimmed, so " 卧室 " is stored as "卧室".
        add.findViewById<EditText>(R.id.et_room_name).setText(" 卧室 ")
        add.click("确定")
        assertTrue(add.isFinishing)
        assertEquals(listOf("客厅", "卧室"), rooms.rows())

        rooms.getChildAt(0).findViewById<View>(R.id.tvName).performClick()
        answerDialog(R.id.et_content, "大客厅")
        assertEquals(listOf("大客厅", "卧室"), rooms.rows())
        assertNotNull(rooms.getChildAt(1).findViewById<ImageView>(R.id.imgDelete).drawable)
        rooms.getChildAt(1).findViewById<View>(R.id.imgDelete).performClick()
        confirmDialog()
        assertEquals(listOf("大客厅"), rooms.rows())
        // Renames and deletes reach the stored home's rooms, not just the list.
        assertEquals(listOf("大客厅"), home.rooms.map { it.name })
    }

    @Test
    fun leavingTheMapBeforeTheFixArrivesStopsLocating() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.59; longitude = 114.31 })
        // The map is built without extras and destroyed before the main thread runs. After idling,
        // the title still shows its starting text "家庭地址" rather than the planted fix.
        val map = Robolectric.buildActivity(MapViewActivity::class.java).create().start().resume()
        map.pause().stop().destroy()
        idle()
        assertEquals("家庭地址", map.get().text(R.id.tvTitle))
    }
}
