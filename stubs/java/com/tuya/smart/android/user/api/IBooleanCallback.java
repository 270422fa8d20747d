// Stand-in for Tuya's IBooleanCallback (avatar upload).
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
