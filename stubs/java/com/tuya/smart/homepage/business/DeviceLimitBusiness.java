// Stand-in for Tuya's DeviceLimitBusiness: the stand-in cloud lets a home hold 100 devices.
package com.tuya.smart.homepage.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.homepage.bean.ConfigLimitBean;

public class DeviceLimitBusiness extends Business {

    public void queryDeviceAllowMaxNum(ResultListener<ConfigLimitBean> listener) {
        answer(() -> {
            TuyaCloud.me();
            return new ConfigLimitBean(100);
        }, listener);
    }
}
