// Stand-in for Tuya's home-page ConfigBusiness: the home page's setup for the signed-in account.
package com.tuya.smart.homepage.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.homepage.bean.ConfigBean;

public class ConfigBusiness extends Business {

    public void getConfig(ResultListener<ConfigBean> listener) {
        answer(() -> {
            ConfigBean config = new ConfigBean();
            config.uid = TuyaCloud.me().uid;
            return config;
        }, listener);
    }
}
