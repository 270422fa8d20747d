/*
 * A single inner receiver listens on the given context for Wi-Fi on/off changes and for network
 * connection changes, and turns each into a call on the registered WLANStateListener. register
 * stores the listener before it registers the receiver, so the first delivery already has a
 * target.
 */
package com.example.laidianapp.tuya.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Forwards Wi-Fi state changes to one listener. Call register and unregister in pairs on the same
 * context.
 */
public class TyWLANListener {
    private Context mContext;

    private WLANMonitorReceiver receiver;
    private WLANStateListener mWLANStateListener;

    public TyWLANListener(Context context) {
        mContext = context;
        receiver = new WLANMonitorReceiver();
    }

    /**
     * Each call replaces the listener. Both actions are sticky broadcasts, so the current state
     * arrives right after registering.
     */
    public void register(WLANStateListener listener) {
        mWLANStateListener = listener;
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mContext.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * The listener is kept after this call. Calling unregister without a matching register makes
     * Context.unregisterReceiver throw IllegalArgumentException.
     */
    public void unregister() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    public interface WLANStateListener {
        void onStateEnabled();

        void onStateEnabling();

        void onStateDisabled();

        void onStateDisabling();

        void onStateUnknow();

        void onStateChanged();
    }

    private class WLANMonitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing is forwarded while no listener is set or while the intent has no action.
            if (mWLANStateListener == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:// Wi-Fi开关状态
                    // A missing EXTRA_WIFI_STATE defaults to WIFI_STATE_UNKNOWN and so reaches
                    // onStateUnknow, as does any value not listed here.
                    switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                        case WifiManager.WIFI_STATE_ENABLED:
                            mWLANStateListener.onStateEnabled();
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            mWLANStateListener.onStateEnabling();
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            mWLANStateListener.onStateDisabled();
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            mWLANStateListener.onStateDisabling();
                            break;
                        default:
                            mWLANStateListener.onStateUnknow();
                            break;
                    }
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:// 连接的网络变了
                    // No network details are passed on, so a listener that needs them has to query
                    // connectivity itself.
                    mWLANStateListener.onStateChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
