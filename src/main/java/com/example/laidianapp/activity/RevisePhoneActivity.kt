/*
 * Changes the account phone number. GetCodeClickListener handles the code button, and confirm
 * sends the typed number and code to the server without local checks.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

/**
 * 修改手机号：新号码收到的验证码确认后更换
 */
class RevisePhoneActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_revise_phone
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "修改手机号"
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(GetCodeClickListener(this))
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            RequestTools.service.updateMobile(
                findViewById<EditText>(R.id.etPhone).text.toString(),
                findViewById<EditText>(R.id.etCode).text.toString()
            ).subscribe({
                if (it.code == 0) {
                    showToast("修改成功")
                    // After a successful change, the user info is reloaded and posted sticky so
                    // its subscribers get the new profile. The screen closes whether the reload
                    // succeeds, fails or returns a nonzero code.
                    RequestTools.service.getUserInfo().subscribe({ user ->
                        if (user.code == 0) EventBus.getDefault().postSticky(user.data)
                        finish()
                    }, { finish() })
                } else {
                    showToast(it.message)
                }
            }, {
                showToast(it.message)
            })
        }
    }
}
