// Stand-in for Tuya's home SDK entry point: hands out the handles whose calls work on TuyaCloud.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.api.ITuyaActivatorInstance;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.ITuyaSigMeshClient;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaUser;

public final class TuyaHomeSdk {
    private TuyaHomeSdk() {
    }

    public static void init(Application application) {
        TuyaCloud.appContext = application;
    }

    /**
     * The flag is ignored in this stub, while Tuya's SDK uses it to turn its debug logging on or
     * off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Told once when a call finds the session expired. */
    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        TuyaCloud.needLoginListener = listener;
    }

    /**
     * This does nothing in this stub, while Tuya's SDK tears down its cloud connection here.
     */
    public static void onDestroy() {
    }

    public static ITuyaUser getUserInstance() {
        return new ITuyaUser();
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return new ITuyaHomeManager();
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new ITuyaHome(homeId);
    }

    public static ITuyaHomeMember getMemberInstance() {
        return new ITuyaHomeMember();
    }

    public static ITuyaRoom newRoomInstance(long roomId) {
        return new ITuyaRoom(roomId);
    }

    public static ITuyaMessage getMessageInstance() {
        return new ITuyaMessage();
    }

    public static ITuyaPush getPushInstance() {
        return new ITuyaPush();
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return new ITuyaHomeDataManager();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new ITuyaDevice(devId);
    }

    public static ITuyaSmartRequest getRequestInstance() {
        return new ITuyaSmartRequest();
    }

    public static ITuyaActivatorInstance getActivatorInstance() {
        return new ITuyaActivatorInstance();
    }

    public static ITuyaSigMeshClient getSigMeshInstance() {
        return new ITuyaSigMeshClient();
    }
}
