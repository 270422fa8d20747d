// Stand-in for Tuya's HomeComplexBean: the user's homes, the current one and their extra facts, gathered together.
package com.tuya.smart.homepage.model.family.bean;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

public class HomeComplexBean {
    public List<HomeBean> availableFamilies;
    public HomeBean currentFamily;
    public Map<Long, FamilyExtraInfoBean> homeExtras;

    public List<HomeBean> getAvailableFamilies() {
        return availableFamilies;
    }

    public HomeBean getCurrentFamily() {
        return currentFamily;
    }

    public Map<Long, FamilyExtraInfoBean> getHomeExtras() {
        return homeExtras;
    }
}
