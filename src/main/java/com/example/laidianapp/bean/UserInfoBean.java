/*
 * Holds nine values as plain mutable fields, seven strings plus the two ints gender and is_agent.
 * It adds no logic and does not implement Serializable, so each getter returns exactly what the
 * matching setter last stored, or null or 0 before that.
 */
package com.example.laidianapp.bean;

public class UserInfoBean {
    /**
     * uid is a String, not an int, unlike the integer ids in other holders here.
     */
    private String uid;
    private String mobile;
    private String avatar;
    private String name;
    /**
     * gender and is_agent are ints that default to 0; their setters accept any value with no range
     * check.
     */
    private int gender;
    private String desc;
    private String community;
    /**
     * Kept as a string, so any numeric use needs parsing by the caller.
     */
    private String amount;
    private int is_agent;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }
}
