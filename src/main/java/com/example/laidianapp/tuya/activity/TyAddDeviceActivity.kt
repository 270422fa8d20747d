/*
 * Screen for adding a device, with a one-page tab pager holding the manual-add fragment and a QR
 * scan path. A scan started by onScanClick comes back through onActivityResult under request code
 * 200. A non-empty code is sent to the cloud parse API, and a non-empty reply is passed to
 * TyManualLinkWifiLoadActivity as the qrcode extra. The screen closes when a DeviceBean event
 * arrives.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.laidianapp.R
import com.example.laidianapp.activity.ScanActivity
import com.example.laidianapp.tuya.fragment.TyAddManualFragment
import com.google.android.material.tabs.TabLayout
import com.king.zxing.CameraScan
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.zm.basejava.BaseAutoActivity
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TyAddDeviceActivity: BaseAutoActivity() {
    /**
     * Titles and fragmentList are matched by index, so both must keep the same length;
     * getPageTitle and getItem read them with the same position.
     */
    private val tabs = arrayOf("手动添加")
    private val fragmentList =
        arrayListOf<androidx.fragment.app.Fragment>(
            TyAddManualFragment()
        )
    override fun getLayoutId(): Int {
        return R.layout.ty_activity_add_device
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        for (index in tabs.indices) {
            findViewById<TabLayout>(R.id.tab_layout).addTab(
                findViewById<TabLayout>(R.id.tab_layout).newTab().setText(tabs[index])
            )
        }
        findViewById<ViewPager>(R.id.view_pager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int) = fragmentList[position]
                override fun getCount() = fragmentList.size
                override fun getPageTitle(position: Int): CharSequence? {
                    return tabs[position]
                }
            }
        // Linking the pager rebuilds the tab strip from the adapter's page titles; false stops the
        // tabs from refreshing when the adapter changes.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.view_pager), false)


    }

    override fun isRegisterEventBus(): Boolean = true

    fun onScanClick(view: View) {
        // Request code 200 must match the check in onActivityResult, or the scan result is
        // ignored.
        startActivityForResult(Intent(this, ScanActivity::class.java), 200)
    }

    fun onBackClick(view: View) {
        onClickBack(view)
    }

    /**
     * Because the subscription is sticky, a DeviceBean posted before this screen registered is
     * still delivered, and the screen finishes on arrival.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun addDeviceData(deviceInfo: DeviceBean) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200) {
            // resultCode is not checked; only a non-empty parsed string goes on to the cloud
            // lookup.
            val result: String? = CameraScan.parseScanResult(data)
            if (!TextUtils.isEmpty(result)) {
                deviceQrCode(result)
            }
        }
    }

    //扫描添加并配网设备
    private fun deviceQrCode(result: String?) {
        // The scanned text is sent as the code parameter to tuya.m.qrcode.parse, version 4.0,
        // without a user session, and the reply is read as a plain String.
        val params: MutableMap<String, Any?> = HashMap<String, Any?>()
        params["code"] = result
        TuyaHomeSdk.getRequestInstance().requestWithApiNameWithoutSession(
            "tuya.m.qrcode.parse",
            "4.0",
            params,
            String::class.java,
            object : ITuyaDataCallback<String> {
                override fun onSuccess(result: String?) {
                    if (result.isNullOrEmpty()) {
                        showToast("扫描的结果异常")
                    } else {
                        // An empty reply shows an error toast instead of opening the Wi-Fi pairing
                        // screen.
                        startActivity(
                            Intent(
                                application,
                                TyManualLinkWifiLoadActivity::class.java
                            ).apply {
                                putExtra("qrcode", result)
                            }
                        )
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    showToast("扫描的结果：${errorMessage}")
                }
            })
    }
}
