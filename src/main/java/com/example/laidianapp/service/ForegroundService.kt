/*
 * Runs as a foreground service that watches call state and, while the phone rings, covers the
 * screen with a caller video window. The PhoneStateListener sets ringing and phone, and
 * getCallVideo then asks the server for the current video, downloads it if its URL differs from
 * the stored one, and ends in showWindow. Any state other than ringing removes the window.
 * showWindow checks ringing again because the request and the download finish later. The
 * companion's live flag is true from onCreate to onDestroy and is read through isLive.
 */
package com.example.laidianapp.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationCompat
import com.example.laidianapp.R
import com.example.laidianapp.ext.util.WindowViewUtils
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.utils.SpUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 前台服务：监听来电，响铃时全屏播放来电视频（WindowViewUtils.addWindow1），通话结束时关闭
 */
class ForegroundService : Service() {
    private var phone = ""
    private var ringing = false

    /**
     * Callbacks arrive on the main thread because the listener is built and registered in
     * onCreate.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                ringing = true
                // A null number is stored as an empty string before addWindow1 receives it.
                phone = phoneNumber ?: ""
                getCallVideo()
            } else {
                // Both IDLE and OFFHOOK land here, so answering or hanging up clears ringing and
                // removes the window.
                ringing = false
                removeWindow()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        live = true
        // From O on, the channel must exist before a notification on it can be posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.touxiang_zhanwei)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("来电秀运行中")
            .build()
        // The low-importance notification keeps the service in the foreground for as long as it
        // lives.
        startForeground(NOTIFICATION_ID, notification)
        (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the listener again.
        return START_STICKY
    }

    /**
     * Stops the call-state callbacks before removing any shown window, then clears live.
     */
    override fun onDestroy() {
        (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        removeWindow()
        live = false
        super.onDestroy()
    }

    /**
     * 后台有新的来电视频时先下载，再显示来电窗口；后台没有来电视频时清掉本机记录；网络出错时播放本机已存的视频
     */
    fun getCallVideo() {
        RequestTools.service.getCallVideo().subscribe({
            // Trace: code 0 with a URL different from video1_url downloads the file and then shows
            // the window. Code 0 with the same URL shows the window at once. Any other code clears
            // video1, video1_url and video_id and shows nothing, so the phone rings as usual.
            if (it.code == 0 && it.data.url != SpUtil.getString("video1_url")) {
                val bean = it.data
                // The file name contains the video id, so a new id gets its own file in the app's
                // private files directory.
                val file = File(filesDir, "video_${bean.video_id}.mp4")
                // The download runs on an io thread and the result comes back on the main thread.
                // Success and failure both call showWindow, which decides from the stored keys
                // whether anything can be shown.
                Observable.fromCallable {
                    RequestTools.downLoadVideo(bean.video_id.toString(), bean.url, file)
                    file
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showWindow() }, { showWindow() })
            } else if (it.code != 0) {
                SpUtil.save("video1", "")
                SpUtil.save("video1_url", "")
                SpUtil.save("video_id", "")
            } else {
                showWindow()
            }
        }, {
            showWindow()
        })
    }

    fun showWindow() {
        // The call may have ended while the request ran. isAdd keeps a second RINGING event from
        // adding a second window.
        if (!ringing || WindowViewUtils.isAdd) return
        // 没有来电视频或没有悬浮窗权限时，照常响铃
        if (TextUtils.isEmpty(SpUtil.getString("video1")) && TextUtils.isEmpty(SpUtil.getString("video"))) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) return
        // Clicking ivJieting answers the call on O and later. Any other view that reaches this
        // listener ends the call on P and later. A SecurityException caused by a missing call
        // permission is ignored, and the window is removed in every case.
        WindowViewUtils.addWindow1(this, phone, View.OnClickListener { v ->
            val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            try {
                if (v.id == R.id.ivJieting) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telecomManager.acceptRingingCall()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    telecomManager.endCall()
                }
            } catch (e: SecurityException) {
            }
            removeWindow()
        })
    }

    fun removeWindow() {
        // Checking isAdd first makes this a no-op when no window is shown, so both onDestroy and
        // the listener can call it.
        if (WindowViewUtils.isAdd) {
            WindowViewUtils.removeView1(this)
        }
    }

    companion object {
        private const val CHANNEL_ID = "foreground_service"
        private const val NOTIFICATION_ID = 1

        /**
         * Volatile because isLive may be read on a different thread from the one that sets the
         * flag in onCreate and onDestroy.
         */
        @Volatile
        private var live = false

        @JvmStatic
        fun isLive(): Boolean {
            return live
        }
    }
}
