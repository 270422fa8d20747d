/*
 * Hosts the warning-message screen: it sets the title and then places a new TyWarnMessageFragment
 * into fl_container, replacing anything already there, so the fragment supplies all of the
 * screen's content.
 */
package com.example.laidianapp.tuya.activity

import android.os.Bundle
import android.widget.TextView

import com.example.laidianapp.R
import com.example.laidianapp.tuya.fragment.TyWarnMessageFragment
import com.zm.basejava.BaseAutoActivity

class TyWarnMessageActivity : BaseAutoActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "告警信息"

        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, TyWarnMessageFragment()).commit()
    }

    override fun getLayoutId(): Int = R.layout.ty_activity_warn_message
}
