// Stand-in for Tuya's WifiLockUser (userType 1: a member of the lock's home, 2: another user).
package com.tuya.smart.optimus.lock.api.bean;

import java.util.ArrayList;
import java.util.List;

public class WifiLockUser {
    private String userId;
    private String userName;
    private String avatarUrl;
    private String contact;
    private String devId;
    private String ownerId;
    private int userType;
    private List<UnlockRelation> unlockRelations = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<UnlockRelation> getUnlockRelations() {
        return unlockRelations;
    }
}
