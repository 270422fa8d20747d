/*
 * Settings screen. Most rows open another activity or an agreement dialog, and logging out clears
 * stored preferences and opens the login screen. The permission row starts a chain: PermissionX
 * requests the runtime permissions, and once all are granted, ForegroundService is started and
 * overlay permission is checked. onActivityResult then moves through request codes 1000 (overlay),
 * 2000 (notification listener), 3000 (autostart) and 4000 (write settings). Each step opens the
 * next system screen only when its own condition holds, so the chain can stop early. onStop closes
 * the app's activities through ActivityManager once no token is stored.
 */
package com.example.laidianapp.activity

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast

import com.example.laidianapp.R
import com.example.laidianapp.dialog.AgreementDialog
import com.example.laidianapp.ext.util.SpUtilExt
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.ext.util.WhiteListUtils
import com.example.laidianapp.service.ForegroundService
import com.example.laidianapp.tuya.dialog.TyYesNoDialog
import com.permissionx.guolindev.PermissionX
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.ActivityManager
import com.zm.basejava.utils.SpUtil
import kotlinx.android.synthetic.main.activity_my_setting.*

import org.greenrobot.eventbus.EventBus

class MySettingActivity : BaseAutoActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_setting
    }

    /**
     * Only click listeners are wired here; no data is loaded.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "我的设置"
        tvAddress.setOnClickListener {
            startActivity(Intent(this, AddressActivity::class.java))
        }
        tvRevisePhone.setOnClickListener {
            startActivity(Intent(this, RevisePhoneActivity::class.java))
        }
        tvSettingPwd.setOnClickListener {
            startActivity(Intent(this, SettingPwdActivity::class.java))
        }
        tvCallKefu.setOnClickListener {
            var intent = Intent(this, ContentActivity::class.java)
            intent.putExtra("title", "联系客服")
            startActivity(intent)
        }
        tvCancel.setOnClickListener {
            TyYesNoDialog.Builder(this, "0.8")
                .setTitle("")
                .setMessage("确认退出登录？")
                .setCancelTouchOut(true)
                .setListener(object : TyYesNoDialog.ClickListenerInterface {
                    override fun confirm() {
                        // Confirming clears every stored preference before opening login. When
                        // this screen stops, onStop checks the stored token and decides whether to
                        // close the remaining activities.
                        SpUtil.clear()
                        startActivity(Intent(this@MySettingActivity, LoginActivity::class.java))
                    }
                }).build().show()
        }
        tvHelpCenter.setOnClickListener {
            startActivity(Intent(this, HelpCenterActivity::class.java))
        }
        tvAgreement.setOnClickListener {
            var dialog = AgreementDialog()
            var bundle = Bundle()
            // The same text serves as the dialog's title argument and as its fragment tag. showNow
            // adds the dialog synchronously.
            bundle.putString("title", getString(R.string.app_name) + "用户服务协议")
            dialog.arguments = bundle
            dialog.showNow(supportFragmentManager, getString(R.string.app_name) + "用户服务协议")
        }
        tvPrivacy.setOnClickListener {
            var dialog = AgreementDialog()
            var bundle = Bundle()
            bundle.putString("title", getString(R.string.app_name) + "隐私政策")
            dialog.arguments = bundle
            dialog.showNow(supportFragmentManager, getString(R.string.app_name) + "隐私政策")
        }
        tvInvoice.setOnClickListener {
            startActivity(Intent(this, ApplyInvoiceActivity::class.java))
        }
        tvLogOut.setOnClickListener {
            var intent = Intent(this, ContentActivity::class.java)
            intent.putExtra("title", "注销")
            intent.putExtra("url", "http://app.example/logout/logout.html")
            startActivity(intent)
        }
        btnLogout.setOnClickListener {
            // Same effect as the confirmed logout in the cancel dialog, but with no confirmation
            // step.
            SpUtil.clear()
            startActivity(Intent(this, LoginActivity::class.java))
        }
        tvPermission.setOnClickListener {
            applyPermission()
        }
    }

    fun applyPermission() {
        PermissionX.init(this)
            .permissions(listOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.ANSWER_PHONE_CALLS,
                android.Manifest.permission.READ_PHONE_NUMBERS,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS
            // Answering calls and reading phone numbers are permissions only from Android 8.0.
            ).filter { Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (it != android.Manifest.permission.ANSWER_PHONE_CALLS && it != android.Manifest.permission.READ_PHONE_NUMBERS) })
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Reached only when every requested permission was granted. The service is
                    // started first, and then the overlay check begins the settings chain.
                    DrawOverlays()
                    requestSettingCanDrawOverlays()


                } else {
                    Toast.makeText(this, "授权失败，将影响软件使用", Toast.LENGTH_SHORT).show()
                    // Any single denial lands here, and the user is sent to the app's system
                    // detail page instead of continuing the chain.
                    Util.openAppDetailSettings(this)
                }
            }
    }

    //悬浮窗权限
    fun DrawOverlays() {
        // Posting it as sticky means subscribers that register later still receive this message.
        EventBus.getDefault().postSticky("悬浮窗权限 -> 开启\n")
        //判断服务是否开启
        if (!ForegroundService.isLive()) {
            // The service is started only when ForegroundService.isLive() reports false, so
            // repeated taps do not start it again.
            var intent = Intent(this, ForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 on, a background-started service must be started this way and
                // then promote itself to the foreground.
                startForegroundService(intent)
            } else {
                startService(intent)
            }

        }
    }

    private fun requestSettingCanDrawOverlays() {
        var sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.M) {
            // If overlays are not allowed, the system overlay screen opens with code 1000 and the
            // method returns. The battery step is then left to onActivityResult.
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(
                    this, "请打开" + getString(R.string.app_name) + "显示悬浮窗开关!",
                    Toast.LENGTH_LONG
                ).show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    var intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + this.packageName)
                    )
                    Uri.parse("package:" + this.packageName)
                    startActivityForResult(intent, 1000)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    var intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.setData(
                        Uri.parse("package:" + this.packageName)
                    )
                    startActivityForResult(intent, 1000)
                }
                return
            }
        }
        //请求忽略电池优化
        if (sdkInt >= Build.VERSION_CODES.M && !WhiteListUtils.isIgnoringBatteryOptimizations(this)) {
            WhiteListUtils.requestIgnoreBatteryOptimizations(this)
        }
    }

    /**
     * Reads the secure setting listing enabled notification listeners as colon-separated flattened
     * component names. It returns true if any entry's package equals this app's package. For
     * example, "p/.A:q/.B" gives true when packageName is q. A null or empty setting gives false,
     * and entries that fail to parse are skipped.
     */
    private fun isEnabled(): Boolean {
        val pkgName: String = packageName
        val flat: String? =
            Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val names: Array<String> = flat!!.split(":".toRegex()).toTypedArray()
            for (i in names.indices) {
                val cn: ComponentName? = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun openNotificationListenSettings() {
        try {
            //Andriod 5.1及以上可进入通知使用权管理界面
            val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            } else {
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            }
            // Code 2000 continues the chain. If no activity handles the action, the exception is
            // printed and the chain stops here.
            startActivityForResult(intent, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each request code below is one step of the chain that requestSettingCanDrawOverlays starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // Overlays still denied means a toast and a sticky event, and the chain ends. Overlays
            // allowed with the listener already enabled also ends the chain. Otherwise the flow
            // goes on to code 2000.
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "悬浮窗授权失败，将影响软件使用", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().postSticky("没同意：悬浮窗权限\n")
            } else {
                if (!isEnabled()) {
                    Toast.makeText(this, "请打" + getString(R.string.app_name) + "开通知权限!", Toast.LENGTH_LONG)
                        .show()
                    openNotificationListenSettings() //跳去手机设置通知界面
                }
            }
        } else if (requestCode == 2000) {
            if (!isEnabled()) {
                //权限未开启
                Toast.makeText(this, "通知授权失败，将影响软件使用", Toast.LENGTH_SHORT).show()
            }
            // This step runs whether or not notification access was granted. The whitelist screen
            // opens, then the autostart intent with code 3000.
            WhiteListUtils.gotoWhiteListSetting(this)
            startActivityForResult(WhiteListUtils.getAutostartSettingIntent(this), 3000)
            Toast.makeText(
                this,
                "请打开" + getString(R.string.app_name) + "自启动开关!",
                Toast.LENGTH_LONG
            ).show()
        } else if (requestCode == 3000) {
            // The write-settings screen opens with code 4000 only when the app cannot yet write
            // system settings. Otherwise the chain ends.
            if (!Settings.System.canWrite(this)) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 4000)
            }
        } else {
            // Handles 4000 and any other request code. On M and above, it asks for a
            // battery-optimization exemption unless the app already has one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !WhiteListUtils.isIgnoringBatteryOptimizations(
                    this
                )
            ) {
                WhiteListUtils.requestIgnoreBatteryOptimizations(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Once the stored token is empty, for example after either logout path,
        // ActivityManager.logout runs each time this screen stops.
        if (TextUtils.isEmpty(SpUtilExt.getToken())) {
            ActivityManager.logout()
        }
    }
}
