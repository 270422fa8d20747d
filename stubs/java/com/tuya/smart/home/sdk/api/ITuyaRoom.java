// Stand-in for Tuya's ITuyaRoom: one room of a TuyaCloud home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaRoom {
    private final long roomId;

    public ITuyaRoom(long roomId) {
        this.roomId = roomId;
    }

    public void updateRoom(String name, IResultCallback callback) {
        call(() -> {
            room(roomId).setName(notBlank(name, "房间名称"));
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }
}
