/*
 * Runs device pairing for whichever input the Intent carries: a QR-code UUID under "qrcode", or
 * Wi-Fi credentials under "ssid" and "password". The QR path starts a QR-code activator at once.
 * The credentials path first fetches an activator token for the stored home id, and linkDevice
 * then starts an EZ-mode activator. Both paths post the paired DeviceBean on EventBus and finish,
 * and any token or pairing error shows a toast and finishes. The running activator is kept in
 * mTuyaActivator so onDestroy can stop it, and both the back key and onClickBack ask for
 * confirmation before leaving.
 */
package com.example.laidianapp.tuya.activity

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.enums.ActivatorModelEnum
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil
import org.greenrobot.eventbus.EventBus

/**
 * 手动联网链接中
 * */
class TyManualLinkWifiLoadActivity : BaseAutoActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ty_activity_manual_link_wifi_loading
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Without an Intent there is nothing to pair, so the screen closes immediately.
        if(intent != null){
            val qrcode = intent.getStringExtra("qrcode")
            val ssid = intent.getStringExtra("ssid")
            val password = intent.getStringExtra("password")
            // The two checks are independent, so an Intent carrying both a QR code and credentials
            // starts both paths.
            if(!qrcode.isNullOrEmpty()){
                initQrCode(qrcode)
            }
            // Both values must be non-empty; an empty password skips the Wi-Fi path entirely.
            if(!ssid.isNullOrEmpty() && !password.isNullOrEmpty()){
                getToken(ssid,password)
            }
            // The status image is loaded whichever path started.
            Glide.with(this).load(R.mipmap.wifi_scan_devies).into(findViewById<ImageView>(R.id.imgs))

        }else{
            finish()
        }
    }



    /**
     * The argument is the UUID scanned from the device's QR code; no Wi-Fi credentials are needed
     * here.
     */
    private fun initQrCode(result:String){
        // Reads the home id stored under DEFAULTHOMEID, the same key the token path uses.
        val homeId: Long = SpUtil.getLong(DEFAULTHOMEID)//当前家庭id
        val builder = TuyaQRCodeActivatorBuilder()
            .setUuid(result)    //二维码 UUID
            .setHomeId(homeId)    //家庭 Id
            .setContext(this)   //上下文对象
            .setTimeOut(100) //设置配网的超时时间
            .setListener(object: ITuyaSmartActivatorListener {
                override fun onError(errorCode: String, errorMsg: String) { //	配网失败时会有	errorCode 和	errorMsg 返回给调用者
                    showToast(errorMsg)
                    // Any pairing error ends the screen after the message is shown.
                    finish()
                }

                override fun onActiveSuccess(devResp: DeviceBean) { // 配网成功后，会将结果通过	DeviceBean 返回给调用者
                    EventBus.getDefault().post(devResp)
                    finish()
                }

                override fun onStep(step: String, data: Any) {  //	这个接口是配网过程中的一些阶段描述

                }

            })
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(builder)
        mTuyaActivator?.start()
    }

    /**
     * Same SpUtil key that TyManualLinkWifiActivity uses for the current home id.
     */
    val DEFAULTHOMEID = "defaultHomeId"

    private fun getToken(connectWifiSsid:String,password:String) {
        val homeId: Long = SpUtil.getLong(DEFAULTHOMEID)//当前家庭id
        TuyaHomeSdk.getActivatorInstance()
            .getActivatorToken(homeId, object : ITuyaActivatorGetToken {
                override fun onSuccess(token: String?) {
                    // A null or empty token is treated the same as a failed request, because
                    // pairing cannot start without one.
                    if(token.isNullOrEmpty()){
                        showToast("获取token失败")
                        finish()
                    }else{
                        linkDevice(token,connectWifiSsid,password)
                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) { // 获取配网 Token 失败
                    showToast(errorMsg ?: "获取token失败")
                    finish()
                }
            })
    }

    private fun linkDevice(token: String,connectWifiSsid:String,password:String) {
        // Stored under the SSID key, which TyManualLinkWifiActivity.onResume reads to pre-fill the
        // password.
        SpUtil.save(connectWifiSsid, password)
        Log.i("ccer", "ssid:" + connectWifiSsid)
        Log.i("ccer", "token:" + token)
        val builder = ActivatorBuilder()
            .setContext(this)
            .setSsid(connectWifiSsid)  //WiFi 的名称
            .setPassword(password) //	WiFi 的密码
            .setActivatorModel(
                ActivatorModelEnum.TY_EZ
            )  //设置配网的模式
            .setTimeOut(100)    //设置配网的超时时间
            .setToken(token) //	配网 Token
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onStep(step: String?, data: Any?) { //	这个接口是配网过程中的一些阶段描述
                    Log.i("ccer", "onStep---")
                    Log.i("ccer", "onStep:  step:" + step + "   data:" + Gson().toJson(data))
                    // Each stage name the SDK reports is shown as a toast; stages with a null name
                    // are ignored.
                    step?.let {
                        showToast(it ?: "连接失败")
                    }
                }

                override fun onActiveSuccess(devResp: DeviceBean?) {    // 配网成功后，会将结果通过	DeviceBean 返回给调用者
                    Log.i("ccer", "onActiveSuccess---")
                    Log.i("ccer", "onActiveSuccess:   devResp:" + Gson().toJson(devResp))
                    showToast("已连接")
                    // The DeviceBean goes to EventBus subscribers, then the screen closes.
                    EventBus.getDefault().post(devResp)
                    finish()
                }

                override fun onError(errorCode: String?, errorMsg: String?) {   //	配网失败时，会有	errorCode 和	errorMsg 返回给调用者
                    Log.i("ccer", "onError---")
                    Log.i("ccer", "onError:  errorCode:" + errorCode + "   errorMsg:" + Gson().toJson(errorMsg))
                    showToast(errorMsg ?: "连接失败")
                    // Unlike the form screen, an error closes this screen instead of leaving it
                    // open for a retry.
                    finish()
                }
            })
        val activator = TuyaHomeSdk.getActivatorInstance().newActivator(builder)
        activator.start()
        // Stored so onDestroy stops and releases the activator whenever the screen closes.
        mTuyaActivator = activator
        showToast("开始连接...")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers both paths; if neither started, the field is still null and both calls are
        // skipped.
        mTuyaActivator?.stop()
        mTuyaActivator?.onDestroy()
    }

    var mTuyaActivator: ITuyaActivator? = null


    /**
     * Returning true consumes the back key, so the screen closes only through the dialog's
     * callback.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                //返回键先弹出退出确认框
                OutTipLinkDialog {
                    finish()
                }.show(supportFragmentManager,"dialog")
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onClickBack(view: View?) {
        // Shows the same exit confirmation as the hardware back key, so both exits behave alike.
        OutTipLinkDialog {
            finish()
        }.show(supportFragmentManager,"dialog")
    }


}
