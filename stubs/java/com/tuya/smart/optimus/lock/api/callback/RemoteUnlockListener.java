// Stand-in for Tuya's RemoteUnlockListener: the seconds left to answer a lock's remote-unlock request.
package com.tuya.smart.optimus.lock.api.callback;

public interface RemoteUnlockListener {
    void onReceive(String devId, Integer second);
}
