/*
 * Holds one community's name through a plain getter and setter.
 */
package com.example.laidianapp.bean;

public class CommunityListBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
