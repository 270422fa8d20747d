// Stand-in for Tuya's ILogoutCallback (sign-out).
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
