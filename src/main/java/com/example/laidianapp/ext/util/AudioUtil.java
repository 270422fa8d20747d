/*
 * Wraps the system AudioManager in a process-wide singleton. It reads media and ring volumes, sets
 * the ring volume and detects any ringer mode other than normal. On Android 6.0 and later,
 * setRingStart opens the notification-policy access settings screen when that access has not been
 * granted.
 */
package com.example.laidianapp.ext.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

public class AudioUtil {
    /**
     * Static and replaced on every getInstance call, so setRingStart uses the latest context
     * passed in, while mAudioManager keeps the one obtained from the first context.
     */
    private static Context mContext;

    private AudioManager mAudioManager;
    private int mediaVolume = 0;
    private int ringVolume = 0;
    private int mode = 0;

    private boolean isModify = false;

    private static AudioUtil mInstance;

    //单例模式
    private AudioUtil(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AudioUtil getInstance(Context context) {
        mContext = context;
        if (mInstance == null)
            mInstance = new AudioUtil(context);
        return mInstance;
    }

    //当前媒体音量
    public int getMediaVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //当前媒体最大音量
    public int getMediaMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
    }

    //当前铃声音量
    public int getRingVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    //当前铃声最大音量
    public int getRingMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    //设置当前铃声音量
    public void setRingVolume(int volume) {
        // Flag 0 changes the volume without showing the system volume UI or playing a sound.
        // Meaningful values run from 0 to getRingMaxVolume.
        mAudioManager.setStreamVolume(AudioManager.STREAM_RING, volume, 0);
    }

    public boolean isMute() {
        return false;
    }

    //判断当前是否静音
    public boolean isSilentMode() {
        // Vibrate and silent ringer modes both count as silent; only RINGER_MODE_NORMAL returns
        // false.
        if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            return false; // 响铃模式

        } else {
            return true; // 否则都是非响铃模式
        }
    }

    public void setRingStart() {
        try {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    // NEW_TASK lets the settings screen start from a non-Activity context such as
                    // the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // Repeats the same check and launch if the first attempt throws.
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }

    }

    public void setRingEnd() {
        if (isModify) {
            isModify = false;
        }
    }
}
