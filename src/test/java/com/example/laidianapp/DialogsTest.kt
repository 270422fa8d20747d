/*
 * Drives the app's dialogs inside one started AppCompatActivity and reads back what their
 * callbacks receive. The community picker lists the given communities plus a trailing "其它" row,
 * which opens an edit dialog for typing a name. The edit dialog reports text only on confirm and
 * stays open on an empty entry. The agreement dialog loads the article named by its "title"
 * argument and closes from its close icon. ShadowDialog.getLatestDialog is how each test reaches
 * the dialog just shown, so lookups must follow the call that shows it.
 */
package com.example.laidianapp

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.bean.CommunityListBean
import com.example.laidianapp.dialog.AgreementDialog
import com.example.laidianapp.dialog.EditDialog
import com.example.laidianapp.dialog.SelectCommunityDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class DialogsTest : BackendTest() {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Waits until at least one row is attached, so callers can index children right away.
     */
    private fun rows(): RecyclerView {
        val list: RecyclerView = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)!!
        waitUntil { list.childCount > 0 }
        return list
    }

    @Test
    fun communityIsPickedFromTheListOrTyped() {
        val picked = mutableListOf<String>()
        val communities = arrayListOf(CommunityListBean().apply { name = "幸福小区" })
        SelectCommunityDialog(SelectCommunityDialog.SelectCommunityDialogBuilder(activity, communities) { picked += it })
        val list = rows()
        // One community plus the "其它" row makes 2 rows.
        assertEquals(2, list.childCount)
        assertEquals("其它", list.getChildAt(1).findViewById<TextView>(R.id.communityTV).text)
        list.getChildAt(0).performClick()
        assertEquals(listOf("幸福小区"), picked)

        // A second picker is shown so the typed path starts from a fresh dialog.
        SelectCommunityDialog(SelectCommunityDialog.SelectCommunityDialogBuilder(activity, communities) { picked += it })
        rows().getChildAt(1).performClick()
        // Tapping "其它" opened the edit dialog, which is now the latest dialog.
        val edit = ShadowDialog.getLatestDialog()
        assertEquals("输入社区", edit.findViewById<EditText>(R.id.contentET).hint)
        edit.findViewById<TextView>(R.id.sureTV).performClick()
        assertTrue("an empty entry keeps the dialog open", edit.isShowing)
        edit.findViewById<EditText>(R.id.contentET).setText("光谷新城")
        edit.findViewById<TextView>(R.id.sureTV).performClick()
        assertFalse(edit.isShowing)
        assertEquals(listOf("幸福小区", "光谷新城"), picked)
    }

    @Test
    fun editDialogCancelReportsNothing() {
        var sure: String? = null
        EditDialog(EditDialog.EditDialogBuilder(activity, "输入社区") { sure = it })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.contentET).setText("x")
        // Cancel closes the dialog without calling back, even though text was typed.
        dialog.findViewById<TextView>(R.id.cancelTV).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(null, sure)
    }

    @Test
    fun agreementDialogShowsTheArticleOfItsTitle() {
        val dialog = AgreementDialog()
        // The title both labels the dialog and decides which article text is shown.
        dialog.arguments = android.os.Bundle().apply { putString("title", "鲸熹来电隐私政策") }
        // showNow commits synchronously, so requireView works on the next line.
        dialog.showNow(activity.supportFragmentManager, "agreement")
        val content = dialog.requireView().findViewById<TextView>(R.id.tvContent)
        // The article text arrives after the view exists, so the test waits for it to be
        // non-empty.
        waitUntil { content.text.isNotEmpty() }
        assertEquals("鲸熹来电隐私政策", dialog.requireView().findViewById<TextView>(R.id.tvTile).text)
        assertTrue(content.text.startsWith("我们重视您的隐私"))
        dialog.requireView().findViewById<android.view.View>(R.id.ivClose).performClick()
        // Dismissal need not finish within the click, so isAdded is polled.
        waitUntil { !dialog.isAdded }
    }
}
