/*
 * Binds a phone number to an account. The user enters a phone number and a code, and confirming
 * sends both with any known location and the bearer token taken from the launching intent.
 * Location permissions are requested at start. When they are granted, LocationUtils is asked for a
 * location, and any sticky LocationBean event is kept in locationBean for the request. The confirm
 * button is active only while both fields are filled. The get-code button counts down 60 seconds,
 * and a successful bind saves the new token and opens MainActivity.
 */
package com.example.laidianapp.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.MainActivity
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import com.permissionx.guolindev.PermissionX
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.LocationBean
import com.zm.basejava.utils.LocationUtils
import com.zm.basejava.utils.SpUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindPhoneActivity : BaseAutoActivity(), TextWatcher {


    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initData(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tvTitle).text = "绑定手机号"

//        检查定位权限
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    //  获取定位和城市信息
                    LocationUtils.getInstance().getLocations(applicationContext)
                }
            }

        findViewById<MaterialButton>(R.id.btnGetCode).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A new GetCodeClickListener is built on each click, and time() is handed to
                    // it as a lambda rather than run directly here.
                    GetCodeClickListener(this@BindPhoneActivity) { time() }.onClick(v!!)
                }
            }

        )

        findViewById<MaterialButton>(R.id.btnConfirm).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    bindMobile()
                }
            }
        )

        findViewById<EditText>(R.id.etPhone).addTextChangedListener(this)
        findViewById<EditText>(R.id.etCode).addTextChangedListener(this)
    }

    /**
     * getLocation is an EventBus subscriber, so it only gets events while this activity is
     * registered.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    var locationBean: LocationBean? = null
    /**
     * With sticky delivery, a LocationBean posted before registration is still handed over. MAIN
     * runs it on the UI thread, the same thread that later reads it in bindMobile.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getLocation(bean: LocationBean) {
        locationBean = bean
    }


    fun bindMobile() {

        // Empty strings stand in when no location has arrived, for example after a permission
        // denial, so the bind request is still sent.
        var province: String = "";
        var city: String = "";
        var area: String = "";
        if (locationBean != null) {
            province = locationBean!!.province
            city = locationBean!!.city
            area = locationBean!!.area
        }

        // The token comes from the intent's "token" extra. If that extra is missing, the !! throws
        // before any request is made.
        RequestTools.getService().bindMobile(
            findViewById<EditText>(R.id.etPhone).text.toString(),
            findViewById<EditText>(R.id.etCode).text.toString(),
            province,
            city,
            area,
            "Bearer " + intent.getStringExtra("token")!!
        ).subscribe({
            if (it.code == 0) {
                showToast("绑定成功")
                // The returned access_token overwrites the stored "token" value before
                // MainActivity opens.
                SpUtil.save("token",it.data!!.access_token)

                val intent = Intent(this,MainActivity::class.java)
                startActivity(intent)
                finish()

            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })

    }

    /**
     * Runs on every edit of either field, so the button's state always follows the current text.
     * An alpha of 0.5 shows it as disabled.
     */
    private fun isCanConfirm() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etPhone).text.toString())
            || TextUtils.isEmpty(findViewById<EditText>(R.id.etCode).text.toString())
        ) {
            findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = false
            findViewById<MaterialButton>(R.id.btnConfirm).alpha = 0.5f

        } else {
            findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = true
            findViewById<MaterialButton>(R.id.btnConfirm).alpha = 1f
        }

    }

    fun time() {
        // The runnable captures second and counts it down from 60. The first tick shows 59, and
        // when it reaches 0 the else branch restores "获取" and re-enables the button.
        var second: Int = 60
        findViewById<MaterialButton>(R.id.btnGetCode).isEnabled = false
        findViewById<MaterialButton>(R.id.btnGetCode).text = "${second}秒"

        val runnable = object : Runnable {
            override fun run() {
                second--
                if (second > 0 && findViewById<MaterialButton>(R.id.btnGetCode) != null) {
                    findViewById<MaterialButton>(R.id.btnGetCode).text = second.toString() + "秒"
                    // Each tick schedules itself again one second later on the button, giving
                    // about sixty ticks in all.
                    findViewById<MaterialButton>(R.id.btnGetCode).postDelayed(this, 1000)
                } else {
                    findViewById<MaterialButton>(R.id.btnGetCode).text = "获取"
                    findViewById<MaterialButton>(R.id.btnGetCode).isEnabled = true
                }

            }

        }
        findViewById<MaterialButton>(R.id.btnGetCode).postDelayed(runnable, 1000)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        isCanConfirm()
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
