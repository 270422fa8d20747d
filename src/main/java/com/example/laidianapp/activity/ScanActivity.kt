package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.king.zxing.CameraScan
import com.zm.basejava.BaseAutoActivity

/**
 * 扫一扫. The camera is a device this host does not have: the code is typed (or given as the "code" extra) and
 * returned the way a camera scan returns it, for CameraScan.parseScanResult.
 */
class ScanActivity : BaseAutoActivity() {

    override fun getLayoutId(): Int = R.layout.activity_scan

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "扫一扫"
        intent.getStringExtra("code")?.let { findViewById<EditText>(R.id.et_code).setText(it) }
    }

    fun onConfirm(view: View) {
        val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
        if (code.isEmpty()) {
            showToast("请输入二维码内容")
            return
        }
        setResult(RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, code))
        finish()
    }
}
