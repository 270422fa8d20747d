/*
 * Walks the settings area: changing the phone number, setting a password, the help and content
 * pages, and the settings rows that open other screens or dialogs. Changes guarded by a code take
 * it from requestCode and are checked in the backend store once the screen finishes. The last test
 * also files an invoice header and checks that cancelling the account clears the saved token and
 * returns to the login screen.
 */
package com.example.laidianapp

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.activity.AddressActivity
import com.example.laidianapp.activity.ApplyInvoiceActivity
import com.example.laidianapp.activity.ContentActivity
import com.example.laidianapp.activity.HelpCenterActivity
import com.example.laidianapp.activity.LoginActivity
import com.example.laidianapp.activity.MySettingActivity
import com.example.laidianapp.activity.RevisePhoneActivity
import com.example.laidianapp.activity.SettingPwdActivity
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.dialog.AgreementDialog
import com.zm.basejava.utils.SpUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingsTest : AccountTest() {
    @Test
    fun changePhoneWithTheCodeSentToTheNewNumber() {
        // 13700000000 is signed in so that the changed account can be looked up afterwards by its
        // new number.
        signIn("13700000000")
        val screen = start(RevisePhoneActivity::class.java)
        val code = screen.requestCode("13611112222")
        screen.type(R.id.etCode, code)
        screen.click(R.id.btnConfirm)
        waitUntil { screen.isFinishing }
        // The uid is unchanged, so the same account now answers to the new number.
        assertEquals("10003", user("13611112222").uid)
        // The screen replaces the sticky user event, which other screens read for the current
        // number.
        assertEquals("the Me tab gets the new number", "13611112222", EventBus.getDefault().getStickyEvent(UserInfoBean::class.java).mobile)
    }

    @Test
    fun setPasswordNeedsMatchingEntriesAndTheCode() {
        signIn()
        val screen = start(SettingPwdActivity::class.java)
        val code = screen.requestCode("13800000000")
        screen.type(R.id.etCode, code)
        screen.type(R.id.etPwd1, "new-pass")
        // The second entry is one character short, so the screen refuses before any request is
        // sent.
        screen.type(R.id.etPwd2, "new-pas")
        screen.click(R.id.btnConfirm)
        assertEquals("二次密码确认有误", toast())
        screen.type(R.id.etPwd2, "new-pass")
        screen.click(R.id.btnConfirm)
        waitUntil { screen.isFinishing }
        assertEquals("new-pass", user().password)
    }

    @Test
    fun helpCenterCustomerServiceAndTheCancelPage() {
        val help = start(HelpCenterActivity::class.java)
        val list = help.findViewById<RecyclerView>(R.id.recyclerView)
        // The help list shows two question titles from the backend.
        assertEquals(listOf(listOf("如何提现"), listOf("如何使用优惠券")), rows(list, 2))
        list.getChildAt(0).performClick()
        val article = help.open()
        // The article body loads after the screen opens, so the title is checked only once the
        // content has arrived.
        waitUntil { article.text(R.id.tvContent).isNotEmpty() }
        assertEquals("如何提现", article.text(R.id.tvTitle))
        assertTrue(article.text(R.id.tvContent).startsWith("在我的-余额中点击提现"))

        // With only a title extra the content screen fetches its text; with a url extra it shows
        // that page in a WebView and leaves the text view empty.
        val service = start(ContentActivity::class.java, Intent().putExtra("title", "联系客服"))
        waitUntil { service.text(R.id.tvContent).startsWith("客服电话") }

        val cancel = start(ContentActivity::class.java,
            Intent().putExtra("title", "注销").putExtra("url", "http://app.example/logout/logout.html"))
        val web = cancel.findViewById<WebView>(R.id.webView)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals("http://app.example/logout/logout.html", shadowOf(web).lastLoadedUrl)
        assertFalse(cancel.text(R.id.tvContent).isNotEmpty())
    }

    @Test
    fun settingRowsOpenTheirScreensInvoiceKeepsTheDefaultsAndLogOutGoesBackToLogin() {
        signIn()
        val settings = start(MySettingActivity::class.java)
        // Each pair maps a settings row to the screen it should start; nextStartedActivity
        // consumes each intent, so every click is checked on its own.
        for ((row, screen) in listOf(R.id.tvAddress to AddressActivity::class, R.id.tvRevisePhone to RevisePhoneActivity::class,
                R.id.tvSettingPwd to SettingPwdActivity::class, R.id.tvCallKefu to ContentActivity::class,
                R.id.tvHelpCenter to HelpCenterActivity::class, R.id.tvInvoice to ApplyInvoiceActivity::class,
                R.id.tvLogOut to ContentActivity::class)) {
            settings.click(row)
            assertEquals(screen.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        }
        // The agreement and privacy rows show a dialog fragment tagged with its title instead of
        // starting a screen.
        for ((row, title) in listOf(R.id.tvAgreement to "鲸熹来电用户服务协议", R.id.tvPrivacy to "鲸熹来电隐私政策")) {
            settings.click(row)
            assertTrue(settings.supportFragmentManager.findFragmentByTag(title) is AgreementDialog)
        }
        settings.click(R.id.tvInvoice)
        val invoice = settings.open()
        invoice.type(R.id.etHeader, "张三")
        invoice.click(R.id.btnSubmit)
        waitUntil { invoice.isFinishing }
        // Typing only a header leaves header_type at "1".
        assertEquals(listOf("张三", "1"), user().invoice.let { listOf(it["header"], it["header_type"]) })

        settings.click(R.id.tvCancel)
        // Confirming the dialog signs out: the token becomes empty and the login screen is
        // started.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sureTV).performClick()
        assertEquals("", SpUtil.getString("token"))
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
