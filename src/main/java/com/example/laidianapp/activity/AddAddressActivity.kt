/*
 * Form for creating or editing a shipping address. With an AddressBean extra it prefills the six
 * fields and the default checkbox and saves through modifyAddress; otherwise it calls addAddress.
 * On a zero response code it returns RESULT_OK and closes, which AddressActivity uses to reload
 * its list. Any other code or error is shown as a toast.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.AddressBean
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAutoActivity

/**
 * 新增收货地址；extra "address" 时编辑该地址
 */
class AddAddressActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int = R.layout.activity_add_address

    override fun initData(savedInstanceState: Bundle?) {
        val address = intent.getSerializableExtra("address") as AddressBean?
        findViewById<TextView>(R.id.tvTitle).text = if (address == null) "新增收货地址" else "编辑收货地址"
        // Order matters: the prefill list and values[0] to values[5] in both requests index these
        // views as name, phone, province, city, area and street.
        val fields = listOf(R.id.etName, R.id.etPhone, R.id.etProvince, R.id.etCity, R.id.etArea, R.id.etAddress)
            .map { findViewById<EditText>(it) }
        if (address != null) {
            listOf(address.user_name, address.mobile, address.province, address.city, address.area, address.address)
                .forEachIndexed { i, s -> fields[i].setText(s) }
            findViewById<CheckBox>(R.id.cbDefault).isChecked = address.is_default == 1
        }
        findViewById<MaterialButton>(R.id.btnSave).setOnClickListener {
            val values = fields.map { it.text.toString().trim() }
            // Every field is required, and whitespace-only input trims to empty and is rejected.
            if (values.any { it.isEmpty() }) {
                showToast("请填写完整的收货信息")
                return@setOnClickListener
            }
            // Sent as the string 1 or 0, matching the is_default == 1 check used for the prefill.
            val isDefault = if (findViewById<CheckBox>(R.id.cbDefault).isChecked) "1" else "0"
            val request = if (address == null) {
                RequestTools.getService().addAddress(values[0], values[1], values[2], values[3], values[4], values[5], isDefault)
            } else {
                RequestTools.getService().modifyAddress(address.id, values[0], values[1], values[2], values[3], values[4], values[5], isDefault)
            }
            request.subscribe({
                if (it.code == 0) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    showToast(it.message)
                }
            }, { showToast(it.message) })
        }
    }
}
