/*
 * Application entry point. It stores itself in a companion field and adds HeaderInterceptor to the
 * shared OkHttp builder. All third-party SDK setup waits until the stored "privacy_agreement" flag
 * is true, which PrivacyActivity writes when the user agrees. On a first launch that flag is false
 * at onCreate, so none of the SDKs in init start until init is invoked again. init wires the image
 * pipeline, the Tuya SDKs, a login-expiry EventBus event, push and crash reporting.
 */
package com.example.laidianapp

import android.content.Context
import android.util.Log

import androidx.multidex.MultiDex

import com.example.laidianapp.helper.PushHelper
import com.example.laidianapp.network.HeaderInterceptor
import com.example.laidianapp.tuya.eventbus.TyLoginExpiredBean
import com.example.laidianapp.tuya.utils.FrescoManager
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader
import com.tencent.bugly.crashreport.CrashReport
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.service.RedirectService
import com.tuya.smart.api.service.RouteEventListener
import com.tuya.smart.api.service.ServiceEventListener
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.tuya.smart.sdk.api.INeedLoginListener
import com.tuya.smart.wrapper.api.TuyaWrapper
import com.zm.basejava.BaseApplication
import com.zm.basejava.utils.SpUtil
import com.zm.networkrequest.OkHttpManager

import org.greenrobot.eventbus.EventBus

class MyApplication : BaseApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading WDApp before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mWDApp: MyApplication
        val WDApp: MyApplication
            get() = mWDApp
    }
    private var activityAount = 0
    override fun onCreate() {
        super.onCreate()
        MyApplication.mWDApp = this
        // Added on every process start, before any SDK init, so requests built from this builder
        // carry the header even without privacy consent.
        OkHttpManager.getBuilder().addInterceptor(HeaderInterceptor())
        if (SpUtil.getBoolean("privacy_agreement")) {
            init()
        }
    }

    /**
     * 同意隐私协议后调用
     */
    fun init() {
        FrescoManager.initFresco(this)
        ImagePipelineNativeLoader.load()
        ImagePipelineFactory.initialize(this)
        TuyaHomeSdk.init(this)
        // Both listeners only log: an unresolved route or missing service is reported in logcat
        // and otherwise ignored.
        TuyaWrapper.init(this,
            RouteEventListener { errorCode, urlBuilder ->
                Log.e(
                    "router not implement",
                    urlBuilder.target + " : " + urlBuilder.params.toString()
                )
            }, ServiceEventListener { serviceName ->
                Log.e(
                    "service not implement",
                    serviceName
                )
            })
        TuyaOptimusSdk.init(this)
        TuyaWrapper.registerService(
            AbsBizBundleFamilyService::class.java,
            BizBundleFamilyServiceImpl()
        )
        val redirectMicroService = MicroContext.getServiceManager()
            .findServiceByInterface<RedirectService>(
                RedirectService::class.java.getName()
            )
        // Passes each UrlBuilder through unchanged via onContinue, so routing proceeds as if no
        // interceptor were registered.
        redirectMicroService.registerUrlInterceptor(object : RedirectService.UrlInterceptor {
            override fun forUrlBuilder(
                urlBuilder: UrlBuilder?,
                callback: RedirectService.InterceptorCallback
            ) {
                callback.onContinue(urlBuilder)
            }
        })
        //打开涂鸦开发者日志，可在logcat中搜索TYSdk打印的日志
        TuyaHomeSdk.setDebugMode(true)
        // Turns the SDK's login-expired callback into a TyLoginExpiredBean on the default
        // EventBus, so subscribers elsewhere decide how to react.
        TuyaHomeSdk.setOnNeedLoginListener(
            INeedLoginListener { // 登录过期时发送事件通知
                EventBus.getDefault().post(TyLoginExpiredBean())
            })

        //初始化推送SDK
        PushHelper.preInit(this)
        // Runs after PushHelper.preInit, keeping pre-initialisation ahead of full push setup.
        initPushSDK()
        ForegroundCallbacks.init(this)
        
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 初始化推送SDK
     * 只在主进程中初始化
     */
    private fun initPushSDK() {
        if (PushHelper.isMainProcess(this)) {
            // Only the main process initialises push, and it does so on a new thread so onCreate
            // does not wait for it.
            Thread({ PushHelper.init(this.getApplicationContext()) }).start()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing in attachBaseContext runs before onCreate, so classes in secondary dex files
        // are loadable by the time any init code needs them.
        MultiDex.install(this)
    }

}
