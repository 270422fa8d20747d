/*
 * Holds a place as province, city and district names; LocationUtils fills them from a geocoded
 * address, and any of them may be null when the address lacks that part.
 */
package com.zm.basejava.utils;

public class LocationBean {
    private String province;
    private String city;
    private String area;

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
}
