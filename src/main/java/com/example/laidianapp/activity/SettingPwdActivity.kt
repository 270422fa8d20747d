/*
 * Resets the login password: the two password boxes must match before the phone number, new
 * password and code are sent to the forget request.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity

/**
 * 设置登录密码：手机号验证码确认后设置新密码
 */
class SettingPwdActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_pwd
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "设置密码"
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(GetCodeClickListener(this))
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            val pwd = findViewById<EditText>(R.id.etPwd1).text.toString()
            // The boxes are compared untrimmed, so "abc" and "abc " count as different; on a
            // mismatch nothing is sent.
            if (pwd != findViewById<EditText>(R.id.etPwd2).text.toString()) {
                showToast("二次密码确认有误")
                return@setOnClickListener
            }
            RequestTools.service.forget(
                findViewById<EditText>(R.id.etPhone).text.toString(),
                pwd,
                findViewById<EditText>(R.id.etCode).text.toString()
            ).subscribe({
                if (it.code == 0) {
                    showToast("密码设置成功")
                    // The screen closes only on code 0; on an error the typed values stay so the
                    // user can try again.
                    finish()
                } else {
                    showToast(it.message)
                }
            }, {
                showToast(it.message)
            })
        }
    }
}
