/*
 * Edits one profile text field and saves it through the request returned by save. Open members let
 * a subclass reuse the same layout for another field: key names the intent extra that pre-fills
 * the box, and title labels the screen. Input is trimmed before saving. On code 0 the returned
 * user info is posted as a sticky event and the screen closes; otherwise a toast shows and the
 * screen stays open.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * 修改昵称
 */
open class NameActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_info
    }

    open val key = "name"
    open val title = "修改昵称"

    open fun save(text: String): Observable<Bean<UserInfoBean>> = RequestTools.service.updateUserName(text)

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = title
        val etContent = findViewById<EditText>(R.id.etContent)
        etContent.setText(intent.getStringExtra(key))
        findViewById<TextView>(R.id.btnSave).setOnClickListener {
            save(etContent.text.toString().trim()).subscribe({
                if (it.code == 0) {
                    showToast("保存成功")
                    // 资料页与“我的”页都订阅了粘性的 UserInfoBean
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
}
