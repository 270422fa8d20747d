/*
 * Hosts the four main tabs and turns device push messages into opened device panels. On start it
 * shows the first fragment, handles a remote-open-door intent, starts a job schedule, runs
 * permission and system-setting requests and preloads an ad banner. Push messages arrive as local
 * broadcasts to LocalReceiver. It either calls doAfter directly or first logs into TuyaHomeSdk
 * through getUserInfoForTuya and loginTuyaByUid, which then calls doAfter. doAfter parses the
 * message, looks up the device's home with getHomeID and opens the panel. Obj.isNeedLoad acts as a
 * one-at-a-time guard across that asynchronous chain, and Obj.instance must be set in initData
 * before the receiver or any callback reaches the activity through it.
 */
package com.example.laidianapp

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.example.laidianapp.bean.Logout
import com.example.laidianapp.bean.eventbus.JumpMerchantBean
import com.example.laidianapp.dialog.TipDialog
import com.example.laidianapp.ext.OnOkListener
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.ext.util.WhiteListUtils
import com.example.laidianapp.fragment.HomeFragment
import com.example.laidianapp.fragment.MeFragment
import com.example.laidianapp.fragment.ShopFragment
import com.example.laidianapp.helper.NotufilcationBean
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.service.ForegroundService
import com.example.laidianapp.service.JobSchedulerManager
import com.example.laidianapp.tuya.bean.HomeInfoBean
import com.example.laidianapp.tuya.activity.remoteopenlock.TyRemoteOpenLockActivity
import com.example.laidianapp.tuya.canstants.TuyaCanstants
import com.example.laidianapp.tuya.fragment.TuyaFragment
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.ActivityManager
import com.zm.basejava.utils.LocationBean
import com.zm.basejava.utils.SpUtil
import com.zm.basejava.view.TabButtonGroup

import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseAutoActivity() {

    /**
     * Created once on first access and indexed by tab position. jump() relies on index 1 being
     * ShopFragment, so the order must match the tab buttons.
     */
    private val fragments by lazy {
        arrayOf(
            HomeFragment(),
            ShopFragment(),
            TuyaFragment(),
            MeFragment()
        )
    }

    /**
     * Starts true and is set to false only when ForegroundCallbacks reports the app in the
     * foreground. LocalReceiver ignores pushes that were not clicked while this is true.
     */
    var isInBackground = true
    /**
     * A single instance is kept so that onDestroy can unregister the same object that initTylogin
     * registered.
     */
    private val localReceiver = LocalReceiver()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initData(savedInstance: Bundle?) {
        super.initData(savedInstance)
        // Set before anything else because LocalReceiver and the SDK callbacks reach the activity
        // only through Obj.instance.
        Obj.instance = this@MainActivity
        showFragment(fragments[0], R.id.frameLayout)
        // The clicked position indexes fragments directly, so the tab group must not report a
        // position above 3.
        findViewById<TabButtonGroup>(R.id.buttonGroup).setTabButtonClickListener(object : TabButtonGroup.TabButtonClickListener {
            override fun onTabButtonClick(position: Int) {
                showFragment(fragments[position], R.id.frameLayout)
            }
        })
        // Handles the intent that created the activity. Intents delivered later go through
        // onNewIntent instead.
        remoteOpenDoor(intent)
        doService()
        applyPermission()
        initTylogin()

        ForegroundCallbacks.init(application)
            .addListener(object : ForegroundCallbacks.Listener {
                override fun onBecameForeground() {
                    isInBackground = false
                }

                override fun onBecameBackground() {
                    isInBackground = true
                }
            })
        getADBanner()
    }

    /**
     * Asks the server for the "app_ad" banner. For code 0 with a non-empty list, it stores the
     * first item as JSON under a preference key and preloads that item's image with Glide. A
     * network error is only logged.
     */
    fun getADBanner() {
        RequestTools.service.getBanner("app_ad").subscribe({
            if (it.code == 0) {
                Log.e("app_ad", "data:" + Gson().toJson(it))
                if (it.data != null && it.data.size > 0) {
                    SpUtil.save("hvdvsdnvmjsjasg", Gson().toJson(it.data[0]))
                    Glide.with(this).load(it.data!![0]!!.url).preload()
                }

            }
        }, {
            Log.e(TAG, it?.message)
        })
    }

    /**
     * Only registers localReceiver for "com.tuya.pushinfo" local broadcasts. Any SDK login happens
     * later, when a push arrives.
     */
    private fun initTylogin() {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.tuya.pushinfo")
        broadcastManager.registerReceiver(localReceiver, intentFilter)

    }

    /**
     * Process-wide state shared by the static receiver and the SDK callbacks. isNeedLoad is true
     * when no push is being handled, and instance is the most recently initialised MainActivity.
     */
    object Obj {
        var isNeedLoad = true
        lateinit var instance: MainActivity
    }

    class LocalReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Proceeds if the user clicked the notification (isClick) or the app is in the
            // foreground. A push that was not clicked while the app is in the background is
            // dropped.
            if (intent?.getBooleanExtra("isClick", false) == true || !Obj.instance.isInBackground) {
                intent?.let {
                    var msg = it.getStringExtra("msg")
                    if (!TextUtils.isEmpty(msg)) {
                        val userInstance = TuyaHomeSdk.getUserInstance()
                        // Without an SDK session, msg is passed to getUserInfoForTuya and reaches
                        // doAfter only after the login succeeds. Otherwise doAfter runs at once.
                        if (!userInstance.isLogin) {
                            Obj.instance.getUserInfoForTuya(msg)
                        } else if (msg != null) {
                            Obj.instance.doAfter(msg)
                        }
                    }
                }
            }

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("ccer", "-------onNewIntent--------")
        remoteOpenDoor(intent)
    }

    /**
     * Each resume closes the other activities. It also restores a lost SDK session, passing a null
     * message so no panel is opened.
     */
    override fun onResume() {
        super.onResume()
        ActivityManager.closeOthers(MainActivity::class.java)
        val userInstance = TuyaHomeSdk.getUserInstance()
        if (!userInstance.isLogin) {
            getUserInfoForTuya(null)
        }
    }

    private fun remoteOpenDoor(it: Intent?) {
        // Acts only when the TUYA_PUSH_OPEN_DOOR extra is true, and forwards every extra to
        // TyRemoteOpenLockActivity.
        if (it?.getBooleanExtra(TuyaCanstants.TUYA_PUSH_OPEN_DOOR, false) == true) {
            startActivity(Intent(this, TyRemoteOpenLockActivity::class.java).putExtras(it))
        }
    }

    private fun doService() {
        JobSchedulerManager.getJobSchedulerInstance(this).startJobScheduler()
    }

    fun applyPermission() {
        //每24小时，申请一次权限
        val lastRequestTime = SpUtil.getLong("TimePermsiion")
        val currentTimeMillis = System.currentTimeMillis()
        // The limit is 24*60*60*1000 = 86,400,000 ms. For example, last = 1,000,000,000 and now =
        // 1,086,400,001 gives 86,400,001 > limit, so the request runs. The time is saved before
        // asking, so a denial also waits a full day before the next prompt.
        if (currentTimeMillis - lastRequestTime > 24 * 60 * 60 * 1000) {
            SpUtil.save("TimePermsiion", currentTimeMillis)
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        DrawOverlays()
                    } else {
                        Toast.makeText(this, "授权失败，将影响软件使用", Toast.LENGTH_SHORT).show()
                    }
                }
        }
    }

    /**
     * Requests the wider permission set. If all are granted, it starts the service and begins the
     * overlay-settings chain. If any is denied, it opens the app's detail settings page.
     */
    fun applyPermission2() {
        PermissionX.init(this)
            .permissions(listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
            // Answering calls and reading phone numbers are permissions only from Android 8.0.
            ).filter { Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || (it != Manifest.permission.ANSWER_PHONE_CALLS && it != Manifest.permission.READ_PHONE_NUMBERS) })
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    DrawOverlays()
                    requestSettingCanDrawOverlays()
                } else {
                    Toast.makeText(this, "授权失败，将影响软件使用", Toast.LENGTH_SHORT).show()
                    Util.openAppDetailSettings(this)
                }
            }
    }


    /**
     * Posts a sticky status string to the event bus, then starts ForegroundService unless it
     * reports itself live. On Android 8.0+ startForegroundService is required to start a service
     * from an app.
     */
    public fun DrawOverlays() {
        EventBus.getDefault().postSticky("悬浮窗权限 -> 开启\n")
        if (!ForegroundService.isLive()) {
            var intent = Intent(this, ForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        }

    }


    /**
     * The secure setting holds colon-separated flattened component names. For example,
     * "a.b/.X:com.example.laidianapp/.Svc" splits into two entries, and the second matches this
     * package. An empty or null setting returns false.
     */
    private fun isEnabled(): Boolean {
        val pkgName: String = packageName
        val flat = Settings.Secure.getString(
            this.contentResolver,
            "enabled_notification_listeners"
        )
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":".toRegex()).toTypedArray()
            for (i in names.indices) {
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Request code 2000 brings the result back to onActivityResult, which continues the settings
     * chain. A failure to launch is only printed.
     */
    public fun openNotificationListenSettings() {
        try {
            startActivityForResult(
                if (Build.VERSION.SDK_INT.compareTo(Build.VERSION_CODES.LOLLIPOP_MR1) >= 0) {
                    Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                } else {
                    Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                }, 2000
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If overlays are not allowed, it shows a toast and opens the overlay permission screen with
     * request code 1000, which onActivityResult continues. If overlays are already allowed, it
     * skips ahead to the battery-optimisation exemption.
     */
    private fun requestSettingCanDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(
                    this,
                    "请打开${getString(R.string.app_name)}显示悬浮窗开关!",
                    Toast.LENGTH_LONG
                ).show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0
                    val intent1 = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    startActivityForResult(
                        intent1, 1000
                    )
                    Uri.parse("package:$packageName")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
                    val intent2 = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent2.data = Uri.parse("package:$packageName")
                    startActivityForResult(
                        intent2, 1000
                    )
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!WhiteListUtils.isIgnoringBatteryOptimizations(this)) {
                        WhiteListUtils.requestIgnoreBatteryOptimizations(this)
                    }
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!WhiteListUtils.isIgnoringBatteryOptimizations(this)) {
                    WhiteListUtils.requestIgnoreBatteryOptimizations(this)
                }
            }
        }
    }

    /**
     * Settings screens chain by request code: 1000 (overlay) leads to 2000 (notification
     * listener), then 3000 (autostart), then 4000 (write settings). Any other code, including
     * 4000, ends with the battery-optimisation request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "悬浮窗授权失败，将影响软件使用", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().postSticky("没同意：悬浮窗权限\n")
            } else {
                //已经开启悬浮窗权限,进行下一步判断
                //是否授权获取通知
                //未开启
                if (!isEnabled()) {
                    Toast.makeText(
                        this,
                        "请打${getString(R.string.app_name)}开通知权限!",
                        Toast.LENGTH_LONG
                    ).show()
                    openNotificationListenSettings()
                }
            }
        } else if (requestCode == 2000) {
            if (!isEnabled()) {
                Toast.makeText(this, "通知授权失败，将影响软件使用", Toast.LENGTH_SHORT).show()
            }
            // Both the white-list screen and the autostart screen are launched back to back. Only
            // the autostart result (3000) continues the chain.
            WhiteListUtils.gotoWhiteListSetting(this)
            startActivityForResult(WhiteListUtils.getAutostartSettingIntent(this), 3000)
            Toast.makeText(
                this,
                "请打开${getString(R.string.app_name)}自启动开关!",
                Toast.LENGTH_LONG
            ).show()
        } else if (requestCode == 3000) {
            // Only when the app may not write system settings is the write-settings screen opened.
            // Otherwise the chain ends at 3000.
            if (!Settings.System.canWrite(this)) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 4000)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!WhiteListUtils.isIgnoringBatteryOptimizations(this)) {
                    WhiteListUtils.requestIgnoreBatteryOptimizations(this)
                }
            }
        }
    }

    /**
     * Shows a single non-cancelable expiry dialog. The tag check stops repeated Logout events from
     * stacking dialogs. On OK it logs out of the SDK without waiting for the result, clears stored
     * preferences and restarts MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(event: Logout) {
        if (supportFragmentManager.findFragmentByTag("TipDialog") != null) return
        var dialog = TipDialog()
        var bundle = Bundle()
        bundle.putString("content", "登录过期，请重新登录")
        dialog.arguments = bundle
        dialog.isCancelable = false
        dialog.setOkListener(object : OnOkListener {
            override fun onOkListener(`object`: Any?) {
                TuyaHomeSdk.getUserInstance()
                    .logout(object : ILogoutCallback {
                        override fun onSuccess() {
                        }

                        override fun onError(code: String?, error: String?) {
                        }

                    })
                SpUtil.clear()
                startActivity(Intent(this@MainActivity, MainActivity::class.java))
            }
        })
        dialog.showNow(supportFragmentManager, "TipDialog")
    }

    /**
     * Switches to the shop fragment and simulates a click on the second tab button, so the
     * selected tab matches the shown fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jump(jumpBean: JumpMerchantBean) {
        showFragment(fragments[1], R.id.frameLayout)
        findViewById<TabButtonGroup>(R.id.buttonGroup).onClick(findViewById<TabButtonGroup>(R.id.buttonGroup).getChildAt(1))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getLocation(bean: LocationBean) {
    }

    override fun isInvadeStatusView(): Boolean {
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    /**
     * Unregisters the receiver registered in initTylogin and releases the home SDK.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver)
        TuyaHomeSdk.onDestroy()
    }

    /**
     * Fetches the server user. A result counts as valid only when code is 0 and uid is non-empty.
     * It posts the user data as a sticky event, then logs into the SDK with country code "86",
     * using the mobile number when present and the uid otherwise. msg is passed through so the
     * push is handled after login.
     */
    fun getUserInfoForTuya(msg: String?) {
        RequestTools.service.getUserInfo().subscribe({
            if (it != null && it.code == 0 && it.data != null && !TextUtils.isEmpty(it.data.uid)) {
                EventBus.getDefault().postSticky(it.data)
                if (it.data?.mobile.isNullOrEmpty()) {
                    val uid = it.data.uid
                    loginTuyaByUid("86", uid, msg)
                } else {
                    val mobile = it.data.mobile
                    loginTuyaByUid("86", mobile, msg)
                }

            } else {
                showToast(it.message + ",异常导致无法打开远程开锁")
            }
        }, {
            showToast(it?.message + ",异常导致无法打开远程开锁")
        })
    }

    /**
     * Queries every home of the logged-in user and checks each one for devId through
     * getHomeDetail. If the query fails, the error is shown and isNeedLoad is released.
     */
    private fun getHomeList(devId: String) {
        Log.e("getHomeDetail 1", System.currentTimeMillis().toString() + "---->> " + devId)
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean?>?) {
                if (homeBeans != null && homeBeans.isNotEmpty()) {
                    for (homeBean in homeBeans) {
                        Log.e(
                            "getHomeDetail 2",
                            System.currentTimeMillis().toString() + "---->> " + devId
                        )
                        getHomeDetail(homeBean!!.homeId, devId)
                    }
                }
            }

            override fun onError(errorCode: String?, error: String?) {
                showToast(error ?: "数据加载失败")
                Obj.isNeedLoad = true
            }
        })

    }

    /**
     * Scans the home's device list for devId. On a match, it makes this home current in the family
     * service before opening the panel, then releases isNeedLoad. If no device matches, the flag
     * is left as it is.
     */
    private fun getHomeDetail(homeId: Long, devId: String) {
        Log.e("getHomeDetail 3", System.currentTimeMillis().toString() + "---->> " + devId)
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                if (bean != null) {
                    Log.e("getHomeDetail", "---->> $homeId")
                    val tuyaDeviceBeans = bean.deviceList
                    if (tuyaDeviceBeans != null && tuyaDeviceBeans.isNotEmpty()) {
                        for (i in 0 until tuyaDeviceBeans.size) {
                            val tuyaDeviceBean = bean.deviceList[i]
                            if (devId == tuyaDeviceBean.devId) {
                                Log.e(
                                    "getHomeDetail 4",
                                    System.currentTimeMillis().toString() + "---->> " + devId
                                )
                                val mAbsBizBundleFamilyService =
                                    MicroServiceManager.getInstance()
                                        .findServiceByInterface<AbsBizBundleFamilyService>(
                                            AbsBizBundleFamilyService::class.java.name
                                        )
                                mAbsBizBundleFamilyService.currentHomeId = homeId
                                Log.e("getHomeDetail", "" + tuyaDeviceBean.devId)
                                val mAbsPanelCallerService =
                                    MicroContext.getServiceManager()
                                        .findServiceByInterface<AbsPanelCallerService>(
                                            AbsPanelCallerService::class.java.name
                                        )
                                mAbsPanelCallerService.goPanelWithCheckAndTip(
                                    Obj.instance, devId
                                )
                                Obj.isNeedLoad = true
                            }
                        }
                    }
                }

            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                Log.e(
                    "getHomeDetail",
                    System.currentTimeMillis().toString() + "---->> " + errorCode + " " + errorMsg
                )

            }
        })

    }


    /**
     * 根据uid登录涂鸦
     */
    fun loginTuyaByUid(countryCode: String, uid: String, msg: String?) {
        // Passes the same value as both the second and third argument. On success, a non-empty msg
        // continues to doAfter. Login errors are ignored, and doAfter is not reached.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid(countryCode, uid, uid, object :
            ILoginCallback {
            override fun onSuccess(user: User?) {
                if (msg != null && msg!!.isNotEmpty()) {
                    doAfter(msg)
                }
            }

            override fun onError(code: String?, error: String?) {

            }
        })
    }

    /**
     * Calls the "tuya.m.device.family.get" API, version "1.0", with devId to find which home owns
     * the device. On success it opens the panel through getHomeInDetail. Both a non-null success
     * and an error release isNeedLoad.
     */
    private fun getHomeID(devId: String) {

        val params = HashMap<String, Any?>()
        params["devId"] = devId
        TuyaHomeSdk.getRequestInstance()
            .requestWithApiName(
                "tuya.m.device.family.get",
                "1.0",
                params,
                HomeInfoBean::class.java, object : ITuyaDataCallback<HomeInfoBean?> {
                    override fun onSuccess(result: HomeInfoBean?) {
                        if (result != null) {
                            val homeId = result.id
                            getHomeInDetail(homeId, devId)
                            Obj.isNeedLoad = true
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Obj.isNeedLoad = true
                    }
                })
    }

    /**
     * Sets the current home id before opening the panel, so the panel call works against the home
     * that owns devId. The detail fetch afterwards has empty callbacks, and its result is not used
     * here.
     */
    private fun getHomeInDetail(homeId: Long, devId: String) {
        val mAbsBizBundleFamilyService =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsBizBundleFamilyService>(
                    AbsBizBundleFamilyService::class.java.name
                )
        mAbsBizBundleFamilyService.currentHomeId = homeId
        val mAbsPanelCallerService =
            MicroContext.getServiceManager()
                .findServiceByInterface<AbsPanelCallerService>(
                    AbsPanelCallerService::class.java.name
                )
        mAbsPanelCallerService.goPanelWithCheckAndTip(
            Obj.instance, devId
        )

        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {}
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })

    }

    fun doAfter(msg: String) {
        if (!Obj.isNeedLoad) {
            return
        }
        // Cleared before parsing, so a second broadcast or login callback arriving mid-chain
        // returns at the check above. Later steps set it back to true.
        Obj.isNeedLoad = false
        try {
            val notufilcationBean = Gson().fromJson<NotufilcationBean>(msg, NotufilcationBean::class.java)
            if (notufilcationBean != null) {
                val custom = notufilcationBean.body.custom
                val uri = Uri.parse(custom)
                val msgId = uri.getQueryParameter("msgId")
                val p = uri.getQueryParameter("p")
                val uriLink = uri.getQueryParameter("link")
                val ts = uri.getQueryParameter("ts")
                val url = URLDecoder.decode(uriLink, Charsets.UTF_8.name())
                val uri2 = Uri.parse(url)
                val devId = uri2.getQueryParameter("devId")
                val host = uri2.host
                if (devId != null && "panel" == host) {
                    // ts is in milliseconds. A push older than 90,000 ms is dropped, for example
                    // now - ts = 100,000 > 90,000. A null ts skips the age check.
                    if (ts != null && System.currentTimeMillis() - ts.toLong() > 90 * 1000) {
                        Obj.isNeedLoad = true
                        return
                    }
                    getHomeID(devId)
                } else {
                    Obj.isNeedLoad = true
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            Obj.isNeedLoad = true
        }
    }

}
