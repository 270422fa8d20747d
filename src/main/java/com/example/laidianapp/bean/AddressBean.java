/*
 * Address record with plain getters and setters. It is Serializable, so it can be put into an
 * Intent or Bundle as an extra.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    /**
     * Sent as the address id by PayDialog's balance payment when the host screen is
     * ConfirmOrderActivity.
     */
    private int id;
    private String user_name;
    private String mobile;
    /**
     * Province, city, area and street address are kept as separate strings; no joined form is
     * stored.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Kept as an int, so a missing value reads as 0.
     */
    private int is_default;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
