/*
 * Withdrawal screen: it loads the user's balance on open, validates and submits a withdrawal, then
 * fetches the user info again. getUserInfo(false) only updates the balance label.
 * getUserInfo(true), called after a successful withdrawal, also posts the fresh user data as a
 * sticky event and closes the screen.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

/**
 * 提现
 */
class CashOutActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cash_out
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "提现"
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            withdraw()
        }
        getUserInfo(false)
    }

    fun withdraw() {
        val amount = findViewById<EditText>(R.id.etAmount).text.toString()
        val payName = findViewById<EditText>(R.id.etPayName).text.toString()
        val payNo = findViewById<EditText>(R.id.etPayNo).text.toString()
        // Amount, payee name and account are required; the mobile field is sent as typed, even
        // when empty. The amount goes out as the raw string, so 12.5 is sent exactly as entered.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(payName) || TextUtils.isEmpty(payNo)) {
            showToast("请填写提现金额和收款账户")
            return
        }
        RequestTools.service.getWithdraw(amount, payName, payNo, findViewById<EditText>(R.id.etMobile).text.toString())
            .subscribe({
                if (it.code == 0) {
                    showToast("提现申请已提交")
                    getUserInfo(true)
                } else {
                    showToast(it.message)
                }
            }, {
                showToast(it.message)
            })
    }

    /**
     * 显示可提现余额；提现后把新的用户信息发给“我的”页并关闭
     */
    fun getUserInfo(done: Boolean) {
        RequestTools.service.getUserInfo().subscribe({
            if (it.code == 0) {
                findViewById<TextView>(R.id.tvAmount).text = "可提现余额  ¥${it.data.amount}"
                if (done) {
                    // Sticky, so a subscriber that registers later still receives the latest user
                    // info.
                    EventBus.getDefault().postSticky(it.data)
                    finish()
                }
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }
}
