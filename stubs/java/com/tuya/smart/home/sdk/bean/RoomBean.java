// Stand-in for Tuya's RoomBean (a room of a home).
package com.tuya.smart.home.sdk.bean;

public class RoomBean {
    private long roomId;
    private String name;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
