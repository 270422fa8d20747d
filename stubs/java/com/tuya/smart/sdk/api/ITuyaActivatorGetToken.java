// Stand-in for Tuya's ITuyaActivatorGetToken (callback with a pairing token).
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
