// Stand-in for Tuya's HomeItemUIBean: a device row of the home page.
package com.tuya.smart.homepage.view.bean;

public class HomeItemUIBean {
    public final String id, name;

    public HomeItemUIBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
