// Stand-in for Tuya's IResultCallback (callback without a result).
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
