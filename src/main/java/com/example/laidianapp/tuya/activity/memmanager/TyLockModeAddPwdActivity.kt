/*
 * Edits one ordinary password unlock entry and returns it. An optional TyPwdInfo in the "pwdInfo"
 * extra prefills the number and the switch. Save validates the number, builds a new TyPwdInfo
 * tagged "unlock_password" and sends it back with RESULT_OK before finishing.
 */
package com.example.laidianapp.tuya.activity.memmanager

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.example.laidianapp.R
import com.example.laidianapp.bean.TyPwdInfo
import com.zm.basejava.BaseAutoActivity

class TyLockModeAddPwdActivity : BaseAutoActivity() {
    var mPwdInfo: TyPwdInfo? = null
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        findViewById<TextView>(R.id.tvTitle).text = "普通密码解锁"
        findViewById<TextView>(R.id.tvEnd).text = "保存"
        if (intent.getSerializableExtra("pwdInfo") != null && intent.getSerializableExtra("pwdInfo") is TyPwdInfo) {
            mPwdInfo = intent.getSerializableExtra("pwdInfo") as TyPwdInfo
        }
        // Runs only when a valid entry was passed in; otherwise both controls keep their layout
        // defaults.
        mPwdInfo?.let {
            findViewById<EditText>(R.id.et_lock_pwd).setText(it.passwordNumber.toString())
            findViewById<SwitchCompat>(R.id.switch_jc).isChecked = it.isJC
        }
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            val etLockPwd = findViewById<EditText>(R.id.et_lock_pwd).text.toString()
            // Whitespace-only text, non-digits or a number too large for an Int keep the screen
            // open with a toast.
            if (etLockPwd.trim().toIntOrNull() == null) {
                showToast("请输入")
                return@setOnClickListener
            }
            // Built fresh rather than from mPwdInfo, so the result holds just the number, the type
            // and the switch state.
            val newPwdInfo = TyPwdInfo()
            newPwdInfo.passwordNumber =
                findViewById<EditText>(R.id.et_lock_pwd).text.toString().trim().toInt()
            newPwdInfo.unlockType = "unlock_password"
            newPwdInfo.isJC = findViewById<SwitchCompat>(R.id.switch_jc).isChecked
            setResult(RESULT_OK, Intent().putExtra("pwdInfo", newPwdInfo))
            finish()
        }

    }


    override fun getLayoutId(): Int = R.layout.ty_activity_lock_mode_add_pwd

    companion object {
        /**
         * Distinct from the card, face and fingerprint constants.
         */
        const val LOCK_MODE_PWD: Int = 0xC0

    }
}
