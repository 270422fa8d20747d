// Stand-in for Tuya's IReNickNameCallback (nickname change).
package com.tuya.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String code, String error);
}
