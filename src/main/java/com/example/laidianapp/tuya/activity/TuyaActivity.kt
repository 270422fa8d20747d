/*
 * Hosts TuyaFragment as the screen's content: after the base class setup in initData, it puts a
 * new TuyaFragment into the window's root content container.
 */
package com.example.laidianapp.tuya.activity

import android.os.Bundle
import com.example.laidianapp.R
import com.example.laidianapp.tuya.fragment.TuyaFragment
import com.zm.basejava.BaseAutoActivity

class TuyaActivity : BaseAutoActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ty_activity_tuya
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val tuyaFragment = TuyaFragment()
        fragmentTransaction.replace(android.R.id.content, tuyaFragment)
        // commit() only schedules the transaction, so the fragment is attached later on the main
        // thread, not before initData returns.
        fragmentTransaction.commit()


    }
}
