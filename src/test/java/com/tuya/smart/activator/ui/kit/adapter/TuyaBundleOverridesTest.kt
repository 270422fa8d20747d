/*
 * Hosts the four Tuya bundle classes the app overrides and checks each from outside. The group
 * router is checked by the intent it starts, the homepage model by its handler messages, the
 * room-tag adapter by its rows, colour and taps, and the local camera album by its grid, viewer
 * launch and deletion. LockScreens supplies start(), myLock() and app.
 */
package com.tuya.smart.activator.ui.kit.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.tuya.LockScreens
import com.tuya.smart.activator.ui.kit.viewutil.ChooseFamilyView
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.group.GroupModuleApp
import com.tuya.smart.home.sdk.TuyaCloud
import com.tuya.smart.group.activity.grouplist.GroupDeviceListActivity
import com.tuya.smart.homepage.bean.ConfigBean
import com.tuya.smart.homepage.model.HomepageModel
import com.tuya.smart.ipc.localphotovideo.activity.AlbumContentActivity
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity
import com.tuya.smart.theme.TyTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The four Tuya bundle classes the app overrides, each hosted here the way its bundle would. */
class TuyaBundleOverridesTest : LockScreens() {

    @Test
    fun theGroupRouterOpensTheGroupScreenWithTheCallersExtras() {
        val host = start(Activity::class.java)
        // The extras of the Bundle given to route are expected on the started intent.
        GroupModuleApp().route(host, "group", Bundle().apply { putString("extra_dev_id", "vdevo1") }, 0)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(GroupDeviceListActivity::class.java.name, opened.component!!.className)
        assertEquals("vdevo1", opened.getStringExtra("extra_dev_id"))
        // A null Bundle must still open the group screen.
        GroupModuleApp().route(host, "group", null, 0)
        assertEquals(GroupDeviceListActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHomepageModelPostsItsFamilyAndConfigMessages() {
        myLock()
        val seen = mutableMapOf<Int, Any?>()
        // Records each message's obj under its what code; returning true marks the message
        // handled.
        val handler = SafeHandler(Looper.getMainLooper()) { seen[it.what] = it.obj; true }
        val model = HomepageModel(app, start(Activity::class.java), handler, null)
        model.requestAvailableFamilies()
        model.requestConfig()
        model.queryDeviceAllowMaxNum()
        // Answers arrive asynchronously, so the test waits for both awaited codes before reading
        // any of them.
        waitUntil { seen.containsKey(9095) && seen.containsKey(9097) }
        assertEquals("the owner gets the home-function manager", true, seen[9094])
        assertEquals("a home without a place is not complete", false, seen[9095])
        assertEquals(TuyaCloud.session.uid, (seen[9097] as ConfigBean).uid)
        // The test expects queryDeviceAllowMaxNum to set the limit to 100.
        assertEquals(100L, model.reachedTheLimitNum)
    }

    @Test
    fun theRoomTagsAdapterShowsThePickedRoomAndReportsTaps() {
        val host = start(Activity::class.java)
        // Each entry is a room name and whether it is picked; only 客厅 is picked.
        val adapter = BindRoomItemAdapter(host, listOf(ChooseFamilyView.Entry("客厅", true), ChooseFamilyView.Entry("卧室", false)))
        var tapped = -1
        adapter.setOnItemClickListener { tapped = it }
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        assertEquals(listOf("客厅", "卧室"), list.rows())
        // The picked tag is expected in the theme's M1 n1 colour.
        assertEquals(TyTheme.INSTANCE.M1().n1, (list.getChildAt(0) as TextView).currentTextColor)
        list.getChildAt(1).performClick()
        // The listener gets the row position, so tapping the second row reports 1.
        assertEquals(1, tapped)
    }

    @Test
    fun theLocalAlbumShowsACamerasPicturesOpensOneAndDeletesTheChosen() {
        // The album reads from Camera/<uuid> under the app's external files directory, and the
        // extra_camera_uuid extra selects the folder.
        val folder = File(app.getExternalFilesDir(null), "Camera/vdevo9").apply { mkdirs() }
        val pictures = (1..2).map { i ->
            File(folder, "snap$i.png").apply {
                // Real 4×3 PNGs are written so that the files decode as images.
                outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        val album = start(LocalPhotoOrVideoActivity::class.java,
            Intent(app, LocalPhotoOrVideoActivity::class.java).putExtra("extra_camera_uuid", "vdevo9"))
        val grid = album.findViewById<RecyclerView>(R.id.album_list)
        // Both pictures are from the same day, so the grid holds one header plus two pictures,
        // three items.
        assertEquals("a day's header and its two pictures", 3, grid.adapter!!.itemCount)
        grid.getChildAt(1).performClick()
        val viewer = shadowOf(album).nextStartedActivity
        assertEquals(AlbumContentActivity::class.java.name, viewer.component!!.className)
        // Child 1 is the first picture after the header, and the viewer gets position 0, so the
        // header is not counted.
        assertEquals(0, viewer.getIntExtra("position", -1))

        // The long-press must show the delete button. After a tap on the same picture and the
        // dialog's confirmation, exactly one file is expected gone, and the grid is expected to
        // hold two items, the header and the other picture.
        grid.getChildAt(1).performLongClick()
        assertTrue(album.shown(R.id.delete_files))
        grid.getChildAt(1).performClick()
        album.findViewById<View>(R.id.delete_files).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, pictures.count { it.exists() })
        assertFalse(album.shown(R.id.album_empty))
        assertEquals(2, grid.adapter!!.itemCount)
    }
}
