/*
 * Covers signing up through the register screen and through the register request directly,
 * checking what the test backend stores afterwards. requestCode yields the code the backend sent,
 * which is typed back in, and a used code is removed from the store's SMS codes. fill enters a
 * code and both passwords and ticks the agreement, then returns the screen so a click can be
 * chained.
 */
package com.example.laidianapp

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.activity.RegisterActivity
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.RegisterBean
import com.example.laidianapp.network.RequestTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class RegisterTest : AccountTest() {
    /**
     * pwd2 defaults to the first password, so passing any other value produces the mismatch case.
     */
    private fun fill(screen: RegisterActivity, code: String, pwd2: String = "abc123") = screen.apply {
        type(R.id.etCode, code)
        type(R.id.etPwd1, "abc123")
        type(R.id.etPwd2, pwd2)
        click(R.id.cbAgreement)
    }

    @Test
    fun registerWithCodeInviteAndTypedCommunity() {
        val screen = start(RegisterActivity::class.java)
        assertTrue(screen.text(R.id.tvContent).contains("《鲸熹来电隐私政策》"))
        val code = screen.requestCode("13612345678")
        // Requesting a code starts a countdown on the button, which reads sixty seconds right
        // after the request.
        assertEquals("60秒后获取", screen.text(R.id.tvGetCode))
        screen.type(R.id.etCode, code)
        screen.type(R.id.etPwd1, "abc123")
        screen.type(R.id.etPwd2, "abc123")
        screen.type(R.id.etInvite, "A10002")
        // Every field is filled, yet the button stays disabled until the agreement box is ticked.
        assertFalse("the agreement is not ticked yet", screen.findViewById<TextView>(R.id.btnRegister).isEnabled)
        screen.click(R.id.cbAgreement)

        screen.click(R.id.communityTV)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 4 }
        // The fourth row opens a second dialog for typing a community by hand, which is then read
        // as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(3).performClick()
        val other = ShadowDialog.getLatestDialog()
        other.findViewById<EditText>(R.id.contentET).setText("光谷一号")
        other.findViewById<TextView>(R.id.sureTV).performClick()
        assertEquals("光谷一号", screen.text(R.id.communityTV))

        screen.click(R.id.btnRegister)
        waitUntil { screen.isFinishing }
        assertEquals("注册成功，可登录", toast())
        val user = user("13612345678")
        assertEquals("abc123", user.password)
        assertEquals("光谷一号", user.community)
        // The typed invite code ends up as parent_id 2 on the new account.
        assertEquals(2, user.parent_id)
        assertNull("the code is used up", store.smsCodes["13612345678"])
    }

    @Test
    fun mismatchedPasswordsAndAWrongCodeAreRefused() {
        val screen = start(RegisterActivity::class.java)
        val code = screen.requestCode("13612340000")
        fill(screen, code, pwd2 = "abc124").click(R.id.btnRegister)
        assertEquals("二次密码确认有误", toast())

        screen.type(R.id.etPwd2, "abc123")
        // The wrong code is picked so it can never equal the real one: 111111 if the sent code
        // happens to be 000000, otherwise 000000.
        screen.type(R.id.etCode, if (code == "000000") "111111" else "000000")
        screen.click(R.id.btnRegister)
        awaitToast("验证码错误")
        // A refused code keeps the screen open and creates no account.
        assertFalse(screen.isFinishing)
        assertNull(store.userByMobile("13612340000"))

        screen.type(R.id.etCode, code)
        // With the correct code, a number that already has an account gets its own refusal.
        screen.type(R.id.etPhone, "13800000000")
        screen.click(R.id.btnRegister)
        awaitToast("该手机号已注册")
    }

    @Test
    fun registeringWithACodeAloneGivesEachAccountItsOwnUnknownPassword() {
        user().invite_code = "1"
        val passwords = listOf("13612341111", "13612342222").map { mobile ->
            store.smsCodes[mobile] = "246810"
            var answer: Bean<RegisterBean>? = null
            RequestTools.register(mobile, "246810").subscribe { answer = it }
            waitUntil { answer != null }
            assertEquals(0, answer!!.code)
            user(mobile).password
        }
        // The check fails if either account got 123456 or both got the same password, and the
        // message prints both passwords.
        assertFalse(passwords.toString(), "123456" in passwords || passwords[0] == passwords[1])
    }
}
