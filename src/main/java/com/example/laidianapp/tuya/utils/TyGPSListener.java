/*
 * Reports GPS on/off changes to a one-method callback. register stores the listener and registers
 * a private receiver for the location providers-changed broadcast. On each broadcast the receiver
 * calls gpsIsOpen to read the current GPS provider state and passes that boolean on. unregister
 * removes the receiver again.
 */
package com.example.laidianapp.tuya.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class TyGPSListener {
    private Context mContext;

    private GPSReceiver receiver;
    private GPSStateListener mGPSStateListener;
    /**
     * Same text as the platform's LocationManager.PROVIDERS_CHANGED_ACTION.
     */
    private String GPS_ACTION = "android.location.PROVIDERS_CHANGED";

    public TyGPSListener(Context context) {
        mContext = context;
        receiver = new GPSReceiver();
    }

    public void register(GPSStateListener listener) {
        mGPSStateListener = listener;
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(GPS_ACTION);
            mContext.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * Checks only the GPS provider, so network location being on still returns false.
     */
    public boolean gpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public interface GPSStateListener {
        void gpsSwitchState(boolean enabled);
    }

    private class GPSReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //GPS状态检测
            if (action.matches(GPS_ACTION)) {
                if (mGPSStateListener != null)
                    mGPSStateListener.gpsSwitchState(gpsIsOpen(context));
            }
        }
    }
}
