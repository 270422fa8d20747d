/*
 * Edits one fingerprint unlock entry for the caller. initData prefills the number field and the
 * switch from a TyPwdInfo passed as "pwdInfo", if there is one. The save handler rejects anything
 * that is not a whole number. Otherwise it returns a new TyPwdInfo with type "unlock_fingerprint"
 * under the same key with RESULT_OK and finishes.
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

class TyLockModeAddFingerPrintActivity : BaseAutoActivity() {
    var mPwdInfo: TyPwdInfo? = null
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        findViewById<TextView>(R.id.tvTitle).text = "指纹解锁"
        findViewById<TextView>(R.id.tvEnd).text = "保存"
        // The cast runs only after the type check, so a foreign extra leaves the form unfilled
        // instead of throwing.
        if (intent.getSerializableExtra("pwdInfo") != null && intent.getSerializableExtra("pwdInfo") is TyPwdInfo) {
            mPwdInfo = intent.getSerializableExtra("pwdInfo") as TyPwdInfo
        }
        mPwdInfo?.let {
            findViewById<EditText>(R.id.et_lock_pwd).setText(it.passwordNumber.toString())
            findViewById<SwitchCompat>(R.id.switch_jc).isChecked = it.isJC
        }
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            val etLockPwd = findViewById<EditText>(R.id.et_lock_pwd).text.toString()
            // Trimmed; spaces alone or anything but a number show the toast instead of saving.
            if (etLockPwd.trim().toIntOrNull() == null) {
                showToast("请输入")
                return@setOnClickListener
            }
            val newPwdInfo = TyPwdInfo()
            // The number is stored as parsed, not as typed: " 0042 " trims to "0042" and saves 42,
            // so leading zeros are lost.
            newPwdInfo.passwordNumber =
                findViewById<EditText>(R.id.et_lock_pwd).text.toString().trim().toInt()
            newPwdInfo.unlockType = "unlock_fingerprint"
            newPwdInfo.isJC = findViewById<SwitchCompat>(R.id.switch_jc).isChecked
            // Only the new object is returned; the incoming mPwdInfo is left unchanged.
            setResult(RESULT_OK, Intent().putExtra("pwdInfo", newPwdInfo))
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.ty_activity_lock_mode_add_finger_print

    companion object {
        /**
         * Sits below the other three screens' values 0xC0, 0xC1 and 0xC2.
         */
        const val LOCK_MODE_FINGERPRINT: Int = 0xBF
    }
}
