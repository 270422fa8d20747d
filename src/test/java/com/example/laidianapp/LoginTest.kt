/*
 * Covers three sign-in flows: SMS code, password, and WeChat followed by binding a phone number. A
 * successful login finishes the screen and starts MainActivity. It also leaves a token in SpUtil
 * that the backend store maps back to the user. A rejected login shows a toast and stores no
 * token. The WeChat answer is posted on EventBus by the test itself, after the tap has reported
 * that WeChat is not installed.
 */
package com.example.laidianapp

import android.app.Activity
import com.example.laidianapp.activity.BindPhoneActivity
import com.example.laidianapp.activity.LoginActivity
import com.example.laidianapp.activity.RegisterActivity
import com.example.laidianapp.wxapi.WXUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zm.basejava.utils.SpUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AccountTest() {
    /** Taps "登录" and waits for the screen to open MainActivity; answers who the stored token signs in. */
    private fun Activity.logsIn(): String {
        click(R.id.btnLogin)
        waitUntil { isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
        return store.userByToken(SpUtil.getString("token"))!!.mobile
    }

    @Test
    fun logInWithACodeOrAPassword() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.tvRegister)
        assertEquals(RegisterActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val code = login.requestCode("13800000000")
        // Picks a code that differs from the real one: "000000", or "111111" when the real code is
        // "000000".
        login.type(R.id.etCode, if (code == "000000") "111111" else "000000")
        login.click(R.id.btnLogin)
        awaitToast("验证码错误")
        assertEquals("", SpUtil.getString("token"))
        login.type(R.id.etCode, code)
        assertEquals("13800000000", login.logsIn())

        // Clearing SpUtil drops the first login's token, so the password login starts signed out.
        SpUtil.clear()
        val byPassword = start(LoginActivity::class.java)
        // tvSwitch moves the screen from the code field to the password field.
        byPassword.click(R.id.tvSwitch)
        byPassword.type(R.id.etPhone, "13900000000")
        byPassword.type(R.id.etPwd, "123456")
        byPassword.click(R.id.btnLogin)
        awaitToast("账号或密码错误")
        // A wrong password keeps the login screen open.
        assertFalse(byPassword.isFinishing)
        byPassword.type(R.id.etPwd, "654321")
        assertEquals("13900000000", byPassword.logsIn())
    }

    @Test
    fun weChatSignInThenBindAPhone() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.ivWechat)
        assertEquals("请先安装微信", toast())

        // WeChat's answer, as WXEntryActivity posts it
        EventBus.getDefault().post(SendAuth.Resp().apply {
            // The code is one the store issued for openid wx-openid-7, so signing in resolves to
            // that WeChat user.
            code = store.wechatAuthorize("wx-openid-7")
            state = WXUtil.LOGIN_STATE
        })
        waitUntil { login.isFinishing }
        val bind = login.open()
        // A WeChat user without a phone is sent to BindPhoneActivity instead of MainActivity.
        assertEquals(BindPhoneActivity::class.java, bind.javaClass)
        val code = bind.requestCode("13655556666", R.id.btnGetCode)
        // Requesting a code starts the button's countdown at 60 seconds.
        assertEquals("60秒", bind.text(R.id.btnGetCode))
        bind.type(R.id.etCode, code)
        bind.click(R.id.btnConfirm)
        waitUntil { bind.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
        val user = store.userByToken(SpUtil.getString("token"))!!
        // Binding adds the mobile to the user that holds the openid, rather than signing in
        // another account.
        assertEquals(listOf("wx-openid-7", "13655556666"), listOf(user.openid, user.mobile))
    }
}
