/*
 * Turns Android Bluetooth adapter state broadcasts into calls on a four-method callback. register
 * stores the listener and registers a private receiver on the given context for
 * ACTION_STATE_CHANGED. The receiver reads EXTRA_STATE and calls the matching callback method. The
 * listener field is shared between register and the receiver, and unregister should be called on
 * the same instance once updates are no longer wanted.
 */
package com.example.laidianapp.tuya.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class TyBluetoothListener {
    private Context mContext;

    private BluetoothMonitorReceiver receiver;
    private BluetoothStateListener mBluetoothStateListener;

    public TyBluetoothListener(Context context) {
        mContext = context;
        receiver = new BluetoothMonitorReceiver();
    }

    /**
     * The listener is stored before the receiver is registered, so the first broadcast can already
     * reach it.
     */
    public void register(BluetoothStateListener listener) {
        mBluetoothStateListener = listener;
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not currently
     * registered, so call this only after register.
     */
    public void unregister() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    public interface BluetoothStateListener {
        void onStateOff();

        void onStateTurningOn();

        void onStateOn();

        void onStateTurningOff();
    }

    private class BluetoothMonitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without this guard, switching on a null string would throw a NullPointerException.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:// 监听蓝牙开启关闭情况的广播
                    // The default 0 matches none of the four STATE_ constants (10 to 13), so a
                    // broadcast without EXTRA_STATE calls nothing.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_OFF://蓝牙关闭
                            // The listener can be null if register was passed null, so each case
                            // checks before calling.
                            if (mBluetoothStateListener != null)
                                mBluetoothStateListener.onStateOff();
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON://蓝牙正在开启
                            if (mBluetoothStateListener != null)
                                mBluetoothStateListener.onStateTurningOn();
                            break;
                        case BluetoothAdapter.STATE_ON:// 开启蓝牙
                            if (mBluetoothStateListener != null)
                                mBluetoothStateListener.onStateOn();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:// 蓝牙正在关闭
                            if (mBluetoothStateListener != null)
                                mBluetoothStateListener.onStateTurningOff();
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
