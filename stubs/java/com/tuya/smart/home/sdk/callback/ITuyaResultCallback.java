// Stand-in for Tuya's ITuyaResultCallback (callback with a result).
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
