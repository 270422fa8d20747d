/*
 * Edits one face unlock entry and returns it to the caller. Any TyPwdInfo passed as the "pwdInfo"
 * extra prefills the number field and the switch. Save accepts only a whole number and sends back
 * a new TyPwdInfo tagged "unlock_face" with RESULT_OK, then closes the screen.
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

class TyLockModeAddFaceActivity : BaseAutoActivity() {
    var mPwdInfo: TyPwdInfo? = null
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        findViewById<TextView>(R.id.tvTitle).text = "人脸识别解锁"
        findViewById<TextView>(R.id.tvEnd).text = "保存"
        // If the extra is missing or of another type, nothing is prefilled and mPwdInfo remains
        // null.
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
            // The trimmed text must parse as an Int. "12a", blank input or digits beyond the Int
            // range show the toast, while a leading sign such as "-5" passes.
            if (etLockPwd.trim().toIntOrNull() == null) {
                showToast("请输入")
                return@setOnClickListener
            }
            val newPwdInfo = TyPwdInfo()
            newPwdInfo.passwordNumber =
                findViewById<EditText>(R.id.et_lock_pwd).text.toString().trim().toInt()
            newPwdInfo.unlockType = "unlock_face"
            newPwdInfo.isJC = findViewById<SwitchCompat>(R.id.switch_jc).isChecked
            // The result goes back under the same "pwdInfo" key that is read on entry.
            setResult(RESULT_OK, Intent().putExtra("pwdInfo", newPwdInfo))
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.ty_activity_lock_mode_add_face

    companion object {
        /**
         * Differs from the card, fingerprint and password screens' constants.
         */
        const val LOCK_MODE_FACE: Int = 0xC2
    }
}
