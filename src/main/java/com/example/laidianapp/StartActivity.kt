/*
 * Decides where the app goes at launch. If the saved privacy_agreement flag is already true, it
 * opens AdActivity and closes itself. Otherwise it opens PrivacyActivity for a result. On
 * acceptance it initialises MyApplication and moves on to AdActivity. On refusal it closes and
 * ends the process.
 */
package com.example.laidianapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.example.laidianapp.network.RequestTools
import com.google.gson.Gson
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil

class StartActivity : BaseAutoActivity() {

    /**
     * Tags the PrivacyActivity request, so both branches of onActivityResult can tell its reply
     * from any other result.
     */
    val REQUEST_CODE = 777

    override fun initData(savedInstanceState: Bundle?) {
    //     判断是否已经同意了隐私协议
        if (SpUtil.getBoolean("privacy_agreement")) {
            startActivity(Intent(this, AdActivity::class.java))
            // finish drops this screen from the back stack, so pressing Back in AdActivity does
            // not return here.
            finish()
        } else {
            val intent = Intent(this, PrivacyActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // This class only makes this call after consent is given in PrivacyActivity; the
            // already-agreed path in initData skips it.
            MyApplication.WDApp?.init()

            startActivity(Intent(this, AdActivity::class.java))
            finish()
        } else if (requestCode == REQUEST_CODE && resultCode == PrivacyActivity.RESULT_FAILED) {
            // 拒绝
            finish()
            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(0);
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }


    fun getBanner() {

        RequestTools.getService().getBanner("app_ad")
            .subscribe(
                { bean ->
                    if (bean.code == 0) {
                        Log.e("app_ad", "data:${Gson().toJson(bean)}")
                    }
                }, { e ->
                    Log.e(TAG, e.message)
                }
            )

    }

}
