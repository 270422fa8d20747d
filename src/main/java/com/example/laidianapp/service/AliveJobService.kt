/*
 * Scheduled job that restarts ForegroundService when it is not running. onCreate starts a
 * HandlerThread whose handler checks ForegroundService.isLive and starts the service, as a
 * foreground service from Android O on. Each onStartJob stores this instance in the companion,
 * posts a message to that handler, asks JobSchedulerManager to start its scheduler again and marks
 * the job finished. onStopJob drops pending messages, and onDestroy stops the thread.
 */
package com.example.laidianapp.service

import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.example.laidianapp.MainActivity

class AliveJobService : JobService() {
    var handlerThread: HandlerThread? = null
    var handler: Handler? = null
    var i = 0
    override fun onCreate() {
        super.onCreate()
        try {
            val name = javaClass.simpleName
            handlerThread = HandlerThread(name)
            handlerThread!!.start()
            // The handler is bound to the background thread's looper, so the liveness check and
            // the service start run off the main thread.
            handler = object : Handler(handlerThread!!.looper) {
                override fun handleMessage(msg: Message) {
                    if (!ForegroundService.isLive()) {
                        val intent2 = Intent(this@AliveJobService, ForegroundService::class.java)
                        // From Android O on, starting a service from the background needs
                        // startForegroundService, and the started service is expected to call
                        // startForeground soon after.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent2)
                        } else {
                            startService(intent2)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // This is set here and never cleared, so isJobServiceAlive stays true once any job has run
        // in this process.
        mKeepAliveService = this
        val message = Message.obtain(handler, MESSAGE_ID_TASK, params)
        handler!!.sendMessage(message)
        JobSchedulerManager.getJobSchedulerInstance(this).startJobScheduler()
        jobFinished(params, false)
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        handler!!.removeMessages(MESSAGE_ID_TASK)
        // Returning false tells the scheduler not to retry this stopped job.
        return false
    }

    private val mainActivityIntent: Intent
        private get() {
            val launchIntent = Intent(Intent.ACTION_MAIN)
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            launchIntent.component = ComponentName(this, MainActivity::class.java)
            return launchIntent
        }

    override fun onDestroy() {
        handlerThread?.quitSafely()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AliveJobService"

        @Volatile
        private var mKeepAliveService: Service? = null
        private const val MESSAGE_ID_TASK = 1
        val isJobServiceAlive: Boolean
            get() = mKeepAliveService != null
    }
}
