// Stand-in for Tuya's IHomepageModel: what the home page's presenter asks of its model.
package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public interface IHomepageModel {
    void queryDeviceAllowMaxNum();

    long getReachedTheLimitNum();

    void shiftFamily(long familyId);

    boolean isInCurrentFamilyAdmin();

    long getCurrentCacheFamilyId();

    void requestAvailableFamilies();

    List<HomeItemUIBean> getHomeUIBeanList();

    void requestConfig();

    void onDestroy();
}
