/*
 * Drives the profile screen of a signed-in user against the test backend: each test edits a field
 * through the profile's sub-screens, then checks both the user stored by the backend and the text
 * the profile shows. Setup fetches the user through the app's own request service and posts it as
 * a sticky event before the screen starts, because the screen is filled from that event.
 */
package com.example.laidianapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.activity.UserDataActivity
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.network.RequestTools
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ProfileTest : AccountTest() {
    /**
     * Started fresh by openProfile before every test, so each test begins with the backend's
     * current user on screen.
     */
    private lateinit var profile: UserDataActivity

    /** The Me tab posts the signed-in user; the profile screen is filled from it. */
    @Before
    fun openProfile() {
        signIn()
        // The request answers asynchronously, so waitUntil polls until the subscriber has stored
        // the result; the sticky post has to come before start so the screen finds the user when
        // it opens.
        var user: UserInfoBean? = null
        RequestTools.service.getUserInfo().subscribe { user = it.data }
        waitUntil { user != null }
        EventBus.getDefault().postSticky(user)
        profile = start(UserDataActivity::class.java)
    }

    @Test
    fun editNameGenderAndDescription() {
        // The first three texts in the view tree, in layout order, are the title, the name and the
        // gender.
        assertEquals(listOf("个人资料", "张三", "男"), texts(profile.window.decorView).take(3))
        profile.click(R.id.tvName)
        val name = profile.open()
        assertEquals("张三", name.text(R.id.etContent))
        name.type(R.id.etContent, "张小三")
        name.click(R.id.btnSave)
        // The edit screen finishes only after its save request succeeds, so waiting on isFinishing
        // puts the backend and profile checks after the save.
        waitUntil { name.isFinishing }
        assertEquals("张小三", user().name)
        assertEquals("张小三", profile.text(R.id.tvName))

        profile.click(R.id.tvGender)
        val gender = profile.open()
        gender.click(R.id.rbWoman)
        waitUntil { gender.isFinishing }
        // Choosing the woman option saves with no save button, and the backend stores that choice
        // as gender 0.
        assertEquals(0, user().gender)
        assertEquals("女", profile.text(R.id.tvGender))

        profile.click(R.id.tvDesc)
        val desc = profile.open()
        desc.type(R.id.etContent, "喜欢逛便利店")
        desc.click(R.id.btnSave)
        waitUntil { desc.isFinishing }
        assertEquals("喜欢逛便利店", user().desc)
        assertEquals("喜欢逛便利店", profile.text(R.id.tvDesc))
    }

    @Test
    fun pickCommunity() {
        profile.click(R.id.communityTV)
        // The community list is loaded into a dialog asynchronously, and four rows show that it
        // has arrived.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 4 }
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        // Here it is the profile screen itself that closes once the chosen community is saved.
        waitUntil { profile.isFinishing }
        assertEquals("保存成功", toast())
        assertEquals("阳光花园", user().community)
    }

    @Test
    fun avatarIsPickedUploadedAndSaved() {
        // A few known bytes let the upload be compared byte for byte with what the backend kept.
        val picture = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        profile.click(R.id.ivHead)
        val pick = shadowOf(profile).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Handing the content-pick result back to the screen starts the upload, and the avatar URL
        // is set only once the backend has accepted the file.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil { user().avatar.isNotEmpty() }
        assertTrue(user().avatar.startsWith(backend.url() + "upload/"))
        // The last path segment of the avatar URL is the key under which the test store holds the
        // uploaded bytes.
        assertArrayEquals(picture.readBytes(), store.files[user().avatar.substringAfterLast('/')])
        awaitToast("图片更新成功")
    }
}
