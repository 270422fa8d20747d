// Stand-in for Tuya's FamilyExtraInfoMapRequest: each of the user's homes' extra facts (the first home joined is the
// default home), also kept in the family service's cache.
package com.tuya.smart.homepage.model.family;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class FamilyExtraInfoMapRequest implements FamilyComposeRequest.Request {

    @Override
    public void request(HomeComplexBean into, CountDownLatch latch) {
        Map<Long, FamilyExtraInfoBean> extras = new HashMap<>();
        TuyaCloud.Account me = TuyaCloud.session;
        for (TuyaCloud.Member m : new ArrayList<>(TuyaCloud.members)) {
            if (me != null && me.uid.equals(m.uid) && m.status == 2) extras.put(m.homeId, new FamilyExtraInfoBean(extras.isEmpty()));
        }
        into.homeExtras = extras;
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (family != null) family.getHomeExtraCache().putAll(extras);
        latch.countDown();
    }
}
