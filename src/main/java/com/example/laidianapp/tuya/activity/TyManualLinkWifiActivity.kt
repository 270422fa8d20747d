/*
 * Lets the user pick the phone's current Wi-Fi and enter its password, then hands both to
 * TyManualLinkWifiLoadActivity. Each time the screen resumes, for example after returning from
 * system Wi-Fi settings, it reads the connected SSID, shows it, and pre-fills any password saved
 * under that SSID. It also holds a pairing path in which getToken fetches a token for the stored
 * home id, and linkDevice then starts an EZ-mode activator with it. On success, linkDevice posts
 * the DeviceBean on EventBus, and onDestroy stops and releases the activator.
 */
package com.example.laidianapp.tuya.activity

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.enums.ActivatorModelEnum
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil
import org.greenrobot.eventbus.EventBus

/**
 * 手动联网
 * */
class TyManualLinkWifiActivity : BaseAutoActivity(){

    override fun getLayoutId(): Int {
        return R.layout.ty_activity_manual_link_wifi
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    fun onSelectWifi(view: View){
        openWifi()
    }

    fun onNext(view: View){
        // Quotes are stripped, so a reported "\"Office\"" becomes Office; when the SSID is unknown
        // the result is empty and the user is asked to choose a network.
        val connectWifiSsid = getConnectWifiSsid().replace("\"","")
        if(connectWifiSsid.isEmpty()){
            showToast("请选择链接wifi")
            return
        }
        // The value is trimmed, so a password made only of spaces counts as empty.
        var password = findViewById<EditText>(R.id.et_password).text.toString().trim()
        if(password.isEmpty()){
            showToast("请输入wifi对应的密码")
            return
        }
        // Pairing itself runs on the loading screen; this screen finishes after starting it.
        val intent = Intent(this,TyManualLinkWifiLoadActivity::class.java)
        intent.putExtra("ssid",connectWifiSsid)
        intent.putExtra("password",password)
        startActivity(intent)
        finish()
    }

    private fun openWifi(){
        // Opens the system Wi-Fi list; when the user comes back, onResume shows the newly joined
        // network.
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and again after each return from Wi-Fi settings, so the name
        // always matches the current connection.
        val connectWifiSsid = getConnectWifiSsid().replace("\"","")
        findViewById<TextView>(R.id.tv_wifi_name).text = connectWifiSsid
        // Passwords are stored in SpUtil keyed by SSID (linkDevice writes them), so a previously
        // used network is filled in automatically.
        val savedPassword = SpUtil.getString(connectWifiSsid)
        // With nothing saved, whatever the user already typed is left untouched.
        if(savedPassword.isNotEmpty()){
            findViewById<EditText>(R.id.et_password).setText(savedPassword)
        }
    }

    /**
     * Returns the raw SSID, which may be quoted, or "" when no network is known (no Wi-Fi or no
     * location permission). Every caller strips the quotes before use.
     */
    private fun getConnectWifiSsid(): String { // 返回连接的wifi名字
        val myWifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = myWifiManager.connectionInfo
        Log.d("wifiInfo", wifiInfo.toString())
        Log.d("SSID", wifiInfo.ssid)
        // The system reports the placeholder "<unknown ssid>" when it cannot expose the network
        // name; that case is mapped to an empty string.
        return if (wifiInfo.ssid == "<unknown ssid>") "" else wifiInfo.ssid
    }

    /**
     * SpUtil key of the current home id; TyManualLinkWifiLoadActivity reads the same key.
     */
    val DEFAULTHOMEID = "defaultHomeId"
    private fun getToken(){
        val homeId: Long = SpUtil.getLong(DEFAULTHOMEID)//当前家庭id
        // The token request is asynchronous; its result arrives in one of the two callbacks below.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, object : ITuyaActivatorGetToken {
            override fun onSuccess(token: String?) {
                showToast("获取token成功")
                findViewById<TextView>(R.id.txt_tips).text = "开始连接,联网成功,等下下一步..."
                // A null token only updates the tips text, and no pairing is started.
                token?.let {
                    linkDevice(it)
                }
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) { // 获取配网 Token 失败
                showToast(errorMsg ?: "获取token失败")
                findViewById<TextView>(R.id.txt_tips).text = "连接失败,请重新尝试设备连接"
            }
        })
    }

    private fun linkDevice(token:String){
        // Password and SSID are read again from the screen and WifiManager at callback time, not
        // passed in from getToken.
        var password = findViewById<EditText>(R.id.et_password).text.toString().trim()
        val connectWifiSsid = getConnectWifiSsid().replace("\"","")
        // Saving here lets onResume pre-fill this password the next time the same SSID is
        // connected.
        SpUtil.save(connectWifiSsid,password)
        Log.i("ccer","ssid:"+connectWifiSsid)
        Log.i("ccer","token:"+token)
        // EZ mode sends the Wi-Fi credentials plus the token to a device in pairing mode; each
        // listener callback below updates the tips text or toasts.
        val builder = ActivatorBuilder()
            .setContext(this)
            .setSsid(connectWifiSsid)  //WiFi 的名称
            .setPassword(password)      //	WiFi 的密码
            .setActivatorModel(ActivatorModelEnum.TY_EZ)  //设置配网的模式
            .setTimeOut(100)    //设置配网的超时时间
            .setToken(token )      //	配网 Token
            .setListener(object :ITuyaSmartActivatorListener{
                override fun onStep(step: String?, data: Any?) { //	这个接口是配网过程中的一些阶段描述
                    Log.i("ccer","onStep---")
                    Log.i("ccer","onStep:  step:"+step+"   data:"+Gson().toJson(data))
                    showToast(step ?: "")
                    step?.let {
                        findViewById<TextView>(R.id.txt_tips).text = it
                    }
                }

                override fun onActiveSuccess(devResp: DeviceBean?) {    // 配网成功后，会将结果通过	DeviceBean 返回给调用者
                    Log.i("ccer","onActiveSuccess---")
                    Log.i("ccer","onActiveSuccess:   devResp:"+Gson().toJson(devResp))
                    showToast("已连接")
                    // Subscribers on EventBus receive the paired device before this screen closes.
                    EventBus.getDefault().post(devResp)
                    finish()
                }

                override fun onError(errorCode: String?, errorMsg: String?) {   //	配网失败时，会有	errorCode 和	errorMsg 返回给调用者
                    Log.i("ccer","onError---")
                    Log.i("ccer","onError:  errorCode:"+errorCode+"   errorMsg:"+Gson().toJson(errorMsg))
                    findViewById<TextView>(R.id.txt_tips).text = "连接失败,请重新尝试设备连接"
                    showToast(errorMsg ?: "连接失败")
                }
            })
        // Kept in the field so onDestroy can stop it if the screen closes mid-pairing.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder)
        showToast("开始连接...")
        mTuyaActivator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop first, then release; both calls are skipped while no activator has been created.
        mTuyaActivator?.stop()
        mTuyaActivator?.onDestroy()
    }

    var mTuyaActivator: ITuyaActivator? = null
}
