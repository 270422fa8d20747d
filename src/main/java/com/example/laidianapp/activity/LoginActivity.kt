/*
 * Login screen offering SMS-code, password and WeChat sign-in. Code and password login share the
 * phone field. They differ only in which input is read and whether login2 or login3 is called, and
 * on success they store the result with SpUtilExt.saveLogin2Bean before goMain opens MainActivity
 * and closes this screen. WeChat login is started by WXUtil, and its authorization comes back as a
 * SendAuth.Resp event handled by onWXLogin.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.MainActivity
import com.example.laidianapp.R
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.Login2Bean
import com.example.laidianapp.ext.util.SpUtilExt
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.wxapi.WXUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录：验证码登录、密码登录、微信登录
 */
class LoginActivity : BaseAutoActivity() {
    /**
     * true 为验证码登录，false 为密码登录
     */
    var isCodeLogin = true

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Uses the primary constructor, so a successful send runs the default 60-second countdown.
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(GetCodeClickListener(this))
        findViewById<TextView>(R.id.tvSwitch).setOnClickListener {
            // Toggles which secret field is shown; the label names the other mode, the one a tap
            // switches to.
            isCodeLogin = !isCodeLogin
            findViewById<View>(R.id.llCode).visibility = if (isCodeLogin) View.VISIBLE else View.GONE
            findViewById<View>(R.id.etPwd).visibility = if (isCodeLogin) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tvSwitch).text = if (isCodeLogin) "密码登录" else "验证码登录"
        }
        findViewById<View>(R.id.btnLogin).setOnClickListener {
            login()
        }
        findViewById<View>(R.id.tvRegister).setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        findViewById<View>(R.id.ivWechat).setOnClickListener {
            WXUtil.WXLogin(this)
        }
    }

    fun login() {
        val mobile = findViewById<EditText>(R.id.etPhone).text.toString()
        // isCodeLogin decides both the field read here and the request chosen below, so the two
        // always agree.
        val secret = findViewById<EditText>(if (isCodeLogin) R.id.etCode else R.id.etPwd).text.toString()
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(secret)) {
            showToast(if (isCodeLogin) "请输入手机号和验证码" else "请输入手机号和密码")
            return
        }
        val login: Observable<Bean<Login2Bean>> = if (isCodeLogin) RequestTools.service.login2(mobile, secret)
        else RequestTools.service.login3(mobile, secret)
        login.subscribe({
            if (it.code == 0) {
                SpUtilExt.saveLogin2Bean(it.data)
                goMain()
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Needed for onWXLogin to receive the WeChat response posted on the EventBus.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * 微信授权成功：用 code 登录，未绑定手机号时先去绑定
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXLogin(resp: SendAuth.Resp) {
        // A null state is sent as an empty string.
        RequestTools.service.WXLogin(resp.code, resp.state ?: "").subscribe({
            if (it.code != 0) {
                showToast(it.message)
            } else if (TextUtils.isEmpty(it.data.mobile)) {
                startActivity(Intent(this, BindPhoneActivity::class.java).putExtra("token", it.data.access_token))
                finish()
            } else {
                // Only the token is saved on this path, unlike saveLogin2Bean in login.
                SpUtil.save("token", it.data.access_token)
                goMain()
            }
        }, {
            showToast(it.message)
        })
    }
}
