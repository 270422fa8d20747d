// Stand-in for Tuya's pairing entry: tokens for a home (admins only) and the EZ and QR-code pairing runs.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaActivatorInstance {

    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        call(() -> {
            mine(homeId, 1);
            String token = "tk" + Long.toHexString(id() * 7919);
            TuyaCloud.tokens.put(token, homeId);
            return token;
        }, callback::onSuccess, callback::onFailure);
    }

    /** The phone sends the Wi-Fi name and password; the lock joins that Wi-Fi and the home of the token. */
    public ITuyaActivator newActivator(ActivatorBuilder b) {
        return new ITuyaActivator(() -> {
            Long homeId = TuyaCloud.tokens.remove(b.token);
            if (homeId == null) throw fail("TOKEN_INVALID", "配网令牌无效");
            notBlank(b.ssid, "Wi-Fi名称");
            notBlank(b.password, "Wi-Fi密码");
            return homeId;
        }, b.timeOut, b.listener);
    }

    public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder b) {
        return new ITuyaActivator(() -> {
            notBlank(b.uuid, "设备");
            mine(b.homeId, 1);
            return b.homeId;
        }, b.timeOut, b.listener);
    }
}
