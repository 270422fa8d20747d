// Stand-in for Tuya's home-page ConfigBean: the signed-in account the home page is set up for.
package com.tuya.smart.homepage.bean;

public class ConfigBean {
    public String uid;
}
