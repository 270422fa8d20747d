/*
 * Preselects the radio button that matches the gender extra and saves as soon as either button is
 * tapped, sending 1 for man and 0 for woman. On success the updated user data is posted as a
 * sticky event and the screen closes.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

/**
 * 修改性别：0 女，1 男
 */
class GenderActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_gender
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "性别"
        // Any value other than 女, including a missing extra, preselects man.
        val woman = intent.getStringExtra("gender") == "女"
        findViewById<RadioButton>(if (woman) R.id.rbWoman else R.id.rbMan).isChecked = true
        // Tapping the button that is already checked still sends a save request.
        findViewById<RadioButton>(R.id.rbMan).setOnClickListener { save("1") }
        findViewById<RadioButton>(R.id.rbWoman).setOnClickListener { save("0") }
    }

    fun save(gender: String) {
        RequestTools.service.updateUserGender(gender).subscribe({
            if (it.code == 0) {
                showToast("保存成功")
                EventBus.getDefault().postSticky(it.data)
                finish()
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }
}
