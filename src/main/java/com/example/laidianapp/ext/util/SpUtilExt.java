/*
 * Stores and reads the login access token under the key token through SpUtil.
 */
package com.example.laidianapp.ext.util;

import com.example.laidianapp.bean.Login2Bean;
import com.zm.basejava.utils.SpUtil;

public class SpUtilExt {

    public static void saveLogin2Bean(Login2Bean client) {
        // A null token is stored as the text null.
        SpUtil.save("token", client.getAccess_token() + "");
    }

    public static void logout() {
    }

    public static String getToken() {

        return SpUtil.getString("token");
    }
}
