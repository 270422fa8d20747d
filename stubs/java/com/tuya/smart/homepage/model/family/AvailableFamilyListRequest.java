// Stand-in for Tuya's AvailableFamilyListRequest: the signed-in user's homes in TuyaCloud and the current one (the
// family service's current home, else the first).
package com.tuya.smart.homepage.model.family;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AvailableFamilyListRequest implements FamilyComposeRequest.Request {
    private final OnFamilyListFailureCallback failure;

    public AvailableFamilyListRequest(OnFamilyListFailureCallback failure) {
        this.failure = failure;
    }

    @Override
    public void request(HomeComplexBean into, CountDownLatch latch) {
        try {
            String uid = TuyaCloud.me().uid;
            List<HomeBean> homes = new ArrayList<>();
            for (TuyaCloud.Member m : new ArrayList<>(TuyaCloud.members)) {
                if (uid.equals(m.uid) && m.status == 2) homes.add(TuyaCloud.homeBean(TuyaCloud.home(m.homeId), m));
            }
            AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
            for (HomeBean h : homes) {
                if (into.currentFamily == null || family != null && h.getHomeId() == family.getCurrentHomeId()) into.currentFamily = h;
            }
            into.availableFamilies = homes;
        } catch (TuyaCloud.Fail f) {
            failure.OnFamilyListFailureCallback();
        }
        latch.countDown();
    }

    public interface OnFamilyListFailureCallback {
        void OnFamilyListFailureCallback();
    }
}
