/*
 * Holds two strings, an access token and a mobile value, each with a getter and setter; both start
 * null.
 */
package com.example.laidianapp.bean;

public class WXLoginBean {
    private String access_token;
    private String mobile;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
