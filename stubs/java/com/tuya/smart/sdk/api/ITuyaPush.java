// Stand-in for Tuya's push settings: the signed-in user's push switch in TuyaCloud.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaPush {

    public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
        call(() -> me().push = open, callback::onSuccess, callback::onError);
    }

    public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
        call(() -> new PushStatusBean(me().push), callback::onSuccess, callback::onError);
    }
}
