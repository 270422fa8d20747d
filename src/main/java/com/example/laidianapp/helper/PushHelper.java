/*
 * Routes each push message into the app. init hands PushChannel a callback bound to the
 * application context, and that callback passes the raw JSON and the clicked flag to handle.
 * handle parses body.custom as a URI: a link whose host is remote_unlock starts MainActivity, and
 * anything else goes out as a local broadcast carrying the JSON. isMainProcess reports whether the
 * current process is the one named after the package.
 */
package com.example.laidianapp.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.laidianapp.MainActivity;
import com.example.laidianapp.tuya.canstants.TuyaCanstants;
import com.example.push.PushChannel;
import com.google.gson.Gson;

/**
 * 推送：设备消息以本地广播 com.tuya.pushinfo 交给首页，门铃远程开门请求直接打开首页
 */
public class PushHelper {
    /**
     * 推送通道无需预先注册
     */
    public static void preInit(Context context) {
    }

    /**
     * On P and later the name comes from Application.getProcessName; before that it is found by
     * matching this pid in the running process list. A process whose name has a suffix after the
     * package name returns false, and so does a name that stays null.
     */
    public static boolean isMainProcess(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        return context.getPackageName().equals(name);
    }

    public static void init(Context context) {
        // The callback lives on after init, so it holds the application context rather than
        // whatever context was passed in, which could be an activity.
        final Context app = context.getApplicationContext();
        PushChannel.subscribe((json, clicked) -> handle(app, json, clicked));
    }

    static void handle(Context context, String json, boolean clicked) {
        NotufilcationBean bean = new Gson().fromJson(json, NotufilcationBean.class);
        // A message without body.custom is dropped, and no broadcast is sent for it.
        if (bean == null || bean.getBody() == null || bean.getBody().getCustom() == null) {
            return;
        }
        Uri custom = Uri.parse(bean.getBody().getCustom());
        String link = custom.getQueryParameter("link");
        // getQueryParameter returns the link already decoded, and it is parsed again so its own
        // host can be checked.
        if (link != null && "remote_unlock".equals(Uri.parse(link).getHost())) {
            // FLAG_ACTIVITY_NEW_TASK is required because the context is not an activity.
            // SINGLE_TOP lets a MainActivity already on top get this intent in onNewIntent instead
            // of a new copy being made. The link extra is percent-encoded again, so whatever reads
            // it must decode it.
            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra(TuyaCanstants.TUYA_PUSH_OPEN_DOOR, true)
                    .putExtra("msg_id", custom.getQueryParameter("msgId"))
                    .putExtra("link", Uri.encode(link))
                    .putExtra("ts", custom.getQueryParameter("ts"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else {
            // Only receivers registered with LocalBroadcastManager in this process hear this
            // broadcast, and they get the untouched JSON and the clicked flag.
            Intent intent = new Intent("com.tuya.pushinfo").putExtra("msg", json).putExtra("isClick", clicked);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
