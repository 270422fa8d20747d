/*
 * Exercises HomeFragment added to a bare activity. The test switches its category tabs and its
 * rbGood filter, then taps a video to make it the call video. Results are checked in three places:
 * the rendered rows, the SpUtil keys "video_id" and "video1", and the backend store's user_videos
 * rows. In user_videos, status 1 marks user 1's video in use and status 0 marks one no longer in
 * use. The second test pays for a priced video from the balance, which is refused with "余额不足" when
 * the balance is short and debited when it suffices.
 */
package com.example.laidianapp

import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.fragment.HomeFragment
import com.google.android.material.tabs.TabLayout
import com.zm.basejava.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.io.File

class HomeFragmentTest : BackendTest() {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun home(): RecyclerView {
        // commitNow attaches the fragment synchronously, so its recyclerView can be looked up
        // right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        return activity.findViewById(R.id.recyclerView)
    }

    /**
     * Reads the tvTitle of each attached row in child order.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    /**
     * Returns the first user_videos row for user 1 and the given video; first throws if there is
     * none.
     */
    private fun userVideo(videoId: Int) = backend.store().list("user_videos").map { it.asJsonObject }
        .first { it["user_id"].asInt == 1 && it["video_id"].asInt == videoId }

    @Test
    fun pickingAVideoMakesItTheCallVideo() {
        signIn()
        val list = home()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("风景", "萌宠", "节日"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("山间晨雾", "海边日落"), titles(list))
        assertEquals("￥6.00", list.getChildAt(1).findViewById<TextView>(R.id.tvPrice).text)

        // rbGood changes the first tab's list: 海边日落 is replaced by 星空延时.
        activity.findViewById<RadioButton>(R.id.rbGood).performClick()
        waitUntil { titles(list) == listOf("山间晨雾", "星空延时") }
        tabs.getTabAt(2)!!.select()
        waitUntil { titles(list) == listOf("新春快乐") }
        // Returning to tab 0 keeps the rbGood filter.
        tabs.getTabAt(0)!!.select()
        waitUntil { titles(list) == listOf("山间晨雾", "星空延时") }

        list.getChildAt(0).performClick()
        waitUntil { SpUtil.getString("video_id") == "1" }
        // "video1" holds the path of the downloaded file, read back whole.
        val bytes = File(SpUtil.getString("video1")).readBytes()
        // In an MP4 file, bytes 4 to 7 hold the "ftyp" box type.
        assertEquals("ftyp", String(bytes, 4, 4))
        // The served file ends with the picked video's title, tying the saved file to that video.
        assertTrue(String(bytes, Charsets.UTF_8).endsWith("山间晨雾"))
        assertEquals(1, userVideo(1)["status"].asInt)
        assertEquals("the earlier call video is no longer in use", 0, userVideo(3)["status"].asInt)
    }

    @Test
    fun aPaidVideoIsPaidFromTheBalanceFirst() {
        signIn()
        val user = backend.store().userByMobile("13800000000")
        // 5.0 is below the ￥6.00 price the list shows for the second video.
        user.amount = 5.0
        val list = home()
        waitUntil { list.childCount == 2 }
        list.getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { toast() == "余额不足" }
        assertEquals(5.0, user.amount, 0.001)
        // A refused payment leaves no user_videos row for video 2.
        assertTrue(backend.store().list("user_videos").none { it.asJsonObject["video_id"].asInt == 2 })

        user.amount = 10.0
        list.getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { SpUtil.getString("video_id") == "2" }
        // 10.0 minus the 6.00 price leaves 4.0.
        assertEquals(4.0, user.amount, 0.001)
        assertEquals(1, userVideo(2)["status"].asInt)
    }
}
