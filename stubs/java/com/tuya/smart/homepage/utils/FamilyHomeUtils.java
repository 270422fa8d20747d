// Stand-in for Tuya's FamilyHomeUtils: the home page's rules on the current home.
package com.tuya.smart.homepage.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public final class FamilyHomeUtils {
    private FamilyHomeUtils() {
    }

    /** The home-function manager is for admins of the current home. */
    public static boolean showHomeFuncManager(Activity activity, List<HomeBean> homes, HomeBean current, FamilyExtraInfoBean extra) {
        return current != null && current.isAdmin();
    }

    /** A home's information is complete once it has a name and a place. */
    public static boolean isFamilyInfoCompleted(Activity activity, HomeBean home, FamilyExtraInfoBean extra) {
        return home != null && !TextUtils.isEmpty(home.getName()) && !TextUtils.isEmpty(home.getGeoName());
    }
}
