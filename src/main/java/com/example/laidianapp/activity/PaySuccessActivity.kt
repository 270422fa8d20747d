/*
 * Confirms a payment with one button that opens the order list with pay_status -1 and finishes
 * this screen, so going back from the list does not return here.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.example.laidianapp.R
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAutoActivity

/**
 * 支付成功
 */
class PaySuccessActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int = R.layout.activity_pay_success

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "支付成功"
        findViewById<MaterialButton>(R.id.btnOrder).setOnClickListener {
            startActivity(Intent(this, OrderListActivity::class.java).putExtra("pay_status", -1))
            finish()
        }
    }
}
