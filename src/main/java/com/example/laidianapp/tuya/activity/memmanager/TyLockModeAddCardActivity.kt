/*
 * Edits one card unlock entry and hands it back to the screen that opened it. initData reads an
 * optional TyPwdInfo from the "pwdInfo" extra and copies its number and switch state into the
 * form. The save button checks the typed number, packs it into a new TyPwdInfo tagged
 * "unlock_card" and returns it with RESULT_OK before closing.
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

class TyLockModeAddCardActivity : BaseAutoActivity() {
    var mPwdInfo: TyPwdInfo? = null
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        findViewById<TextView>(R.id.tvTitle).text = "卡片解锁"
        findViewById<TextView>(R.id.tvEnd).text = "保存"
        // The type check keeps an extra of another type from failing the cast. In that case
        // mPwdInfo stays null and the form keeps its layout defaults.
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
            // Input that is not a whole number, whitespace-only included, keeps the screen open.
            if (etLockPwd.trim().toIntOrNull() == null) {
                showToast("请输入")
                return@setOnClickListener
            }
            // A fresh object is built, so fields of the incoming mPwdInfo other than these three
            // are not carried into the result.
            val newPwdInfo = TyPwdInfo()
            newPwdInfo.passwordNumber =
                findViewById<EditText>(R.id.et_lock_pwd).text.toString().trim().toInt()
            newPwdInfo.unlockType = "unlock_card"
            newPwdInfo.isJC = findViewById<SwitchCompat>(R.id.switch_jc).isChecked
            setResult(RESULT_OK, Intent().putExtra("pwdInfo", newPwdInfo))
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.ty_activity_lock_mode_add_card

    companion object {
        /**
         * Kept distinct from the sibling screens' values 0xBF, 0xC0 and 0xC2.
         */
        const val LOCK_MODE_CARD: Int = 0xC1
    }
}
