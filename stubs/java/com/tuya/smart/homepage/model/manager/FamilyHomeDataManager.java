// Stand-in for Tuya's FamilyHomeDataManager: the home page's rows, one per device of the current home.
package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyHomeDataManager {
    private static final FamilyHomeDataManager INSTANCE = new FamilyHomeDataManager();

    public static FamilyHomeDataManager getInstance() {
        return INSTANCE;
    }

    public List<HomeItemUIBean> getUIBeanList() {
        List<HomeItemUIBean> list = new ArrayList<>();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        TuyaCloud.Home h = TuyaCloud.home(family.getCurrentHomeId());
        if (h != null) {
            for (DeviceBean d : h.devices) list.add(new HomeItemUIBean(d.getDevId(), d.getName()));
        }
        return list;
    }
}
