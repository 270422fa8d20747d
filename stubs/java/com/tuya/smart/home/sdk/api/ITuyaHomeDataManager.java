// Stand-in for Tuya's local data cache: the signed-in user's homes and devices as TuyaCloud holds them.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class ITuyaHomeDataManager {

    public DeviceBean getDeviceBean(String devId) {
        try {
            return TuyaCloud.copy(TuyaCloud.device(devId));
        } catch (TuyaCloud.Fail f) {
            return null;
        }
    }

    public HomeBean getHomeBean(long homeId) {
        try {
            return TuyaCloud.homeBean(TuyaCloud.homeOf(homeId), TuyaCloud.mine(homeId, 0));
        } catch (TuyaCloud.Fail f) {
            return null;
        }
    }

    /** The stand-in cloud has no device groups. */
    public GroupBean getGroupBean(long groupId) {
        return null;
    }
}
