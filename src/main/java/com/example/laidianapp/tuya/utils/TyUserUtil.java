/*
 * Lazily created singleton holding the current Tuya User. getUid returns null until userInfoBean
 * is set.
 */
package com.example.laidianapp.tuya.utils;

import com.tuya.smart.android.user.bean.User;

public class TyUserUtil {
    private static TyUserUtil instance;

    private TyUserUtil() {
    }

    public static TyUserUtil getInstance() {
        if (instance == null) {
            instance = new TyUserUtil();
        }
        return instance;
    }

    public User userInfoBean;

    public String getUid() {
        if (userInfoBean != null) {
            return userInfoBean.getUid();
        }
        return null;
    }

}
