/*
 * Schedules a one-shot JobScheduler job for AliveJobService. getJobSchedulerInstance returns a new
 * manager bound to the application context.
 */
package com.example.laidianapp.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

/**
 * 定时拉起 AliveJobService，由它检查并重启 ForegroundService；AliveJobService 每次运行后再次调度
 */
class JobSchedulerManager private constructor(private val context: Context) {

    fun startJobScheduler() {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // setMinimumLatency makes the job wait at least INTERVAL (60 000 ms) after it is
        // scheduled; with no periodic setting, it runs once.
        val builder = JobInfo.Builder(
            JOB_ID,
            ComponentName(context, AliveJobService::class.java)
        ).setMinimumLatency(INTERVAL)
        // 同一 JOB_ID 再次调度会替换之前的任务
        jobScheduler.schedule(builder.build())
    }

    companion object {
        private const val JOB_ID = 1001
        private const val INTERVAL = 60 * 1000L

        /**
         * Each call builds a new instance, and none is cached.
         */
        fun getJobSchedulerInstance(context: Context): JobSchedulerManager {
            return JobSchedulerManager(context.applicationContext)
        }
    }
}
