/*
 * Tests MyVideoActivity for the signed-in user. It stops the video in use and puts an unused one
 * into use. Each action is checked in the rendered list, the backend user_videos status and the
 * SpUtil call-video keys. rbUsing and rbUnused switch the list between in-use and unused videos.
 */
package com.example.laidianapp

import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.activity.MyVideoActivity
import com.zm.basejava.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class MyVideoActivityTest : BackendTest() {
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    private fun status(id: Int) = backend.store().list("user_videos").map { it.asJsonObject }
        .first { it["id"].asInt == id }["status"].asInt

    @Test
    fun myVideosAreListedStoppedAndUploaded() {
        signIn()
        // Seeds video 3's file as the current call video, so stopping it must clear the key.
        SpUtil.save("video1", "/data/video_3.mp4")
        SpUtil.save("video_id", "3")
        val activity = Robolectric.buildActivity(MyVideoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { titles(list) == listOf("星空延时") }

        // Stopping the in-use row removes it and sets user_videos row 1 to status 0.
        list.getChildAt(0).findViewById<TextView>(R.id.tvStop).performClick()
        waitUntil { list.childCount == 0 }
        assertEquals("已停止使用", ShadowToast.getTextOfLatestToast())
        assertEquals(0, status(1))
        assertEquals("calls no longer play the stopped video", "", SpUtil.getString("video1"))

        activity.findViewById<RadioButton>(R.id.rbUnused).performClick()
        waitUntil { titles(list) == listOf("星空延时", "猫咪来电") }
        // Posting the second unused row, 猫咪来电, puts it in use: row 2 gets status 1 and leaves the
        // unused list.
        list.getChildAt(1).findViewById<TextView>(R.id.tvPost).performClick()
        waitUntil { titles(list) == listOf("星空延时") }
        assertEquals(1, status(2))

        activity.findViewById<RadioButton>(R.id.rbUsing).performClick()
        // The in-use tab now shows only the video just posted.
        waitUntil { titles(list) == listOf("猫咪来电") }
    }
}
