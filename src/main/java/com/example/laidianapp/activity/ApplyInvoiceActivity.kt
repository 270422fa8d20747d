/*
 * Collects invoice details and submits them with the order number from the orderNum extra, or with
 * an empty string when that extra is absent. The header is always required; the tax number is
 * required only when the company radio button is checked. A zero response code shows a success
 * toast and closes the screen.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAutoActivity

/**
 * 申请发票，extra "orderNum"（订单号）；没有订单号时保存默认发票信息
 */
class ApplyInvoiceActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int = R.layout.activity_apply_invoice

    /**
     * Trimmed text of an EditText. Each submit re-reads the views, so the values reflect the
     * latest input.
     */
    fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "申请发票"
        findViewById<MaterialButton>(R.id.btnSubmit).setOnClickListener {
            val company = findViewById<RadioGroup>(R.id.rgHeader).checkedRadioButtonId == R.id.rbCompany
            if (text(R.id.etHeader).isEmpty()) {
                showToast("请输入发票抬头")
            } else if (company && text(R.id.etTaxNumber).isEmpty()) {
                showToast("请输入税号")
            } else {
                // The header type is 2 for a company and 1 otherwise. The bank, address and mobile
                // fields are optional and may be sent empty.
                RequestTools.getService().invoice(
                    "1", intent.getStringExtra("orderNum") ?: "", if (company) "2" else "1", text(R.id.etHeader),
                    text(R.id.etTaxNumber), text(R.id.etBankName), text(R.id.etBankNumber), text(R.id.etAddress), text(R.id.etMobile)
                ).subscribe({
                    if (it.code == 0) {
                        showToast("申请成功")
                        finish()
                    } else {
                        showToast(it.message)
                    }
                }, { showToast(it.message) })
            }
        }
    }
}
