/*
 * Holds one record of six strings, an integer userType and a list of TyUnlockRelationWrapper
 * entries, each of which keeps an integer passwordNumber and an unlockType string. Both classes
 * implement Serializable, so a whole record, list included, can be written through Java
 * serialization. The nested entry repeats two of the fields in TyPwdInfo but is a separate type
 * with no link to it.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;
import java.util.List;

public class TyWifiLockUserWrapper implements Serializable {
    private String userId;
    private String userName;
    private String avatarUrl;
    private String contact;
    private String devId;
    private String ownerId;
    /**
     * A raw int that is 0 by default; the setter stores any value without checking it.
     */
    private int userType;
    /**
     * Null until set and returned by reference; serializing the record also needs the runtime list
     * type to be Serializable.
     */
    private List<TyUnlockRelationWrapper> unlockRelations;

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

    public List<TyUnlockRelationWrapper> getUnlockRelations() {
        return unlockRelations;
    }

    public void setUnlockRelations(List<TyUnlockRelationWrapper> unlockRelations) {
        this.unlockRelations = unlockRelations;
    }

    /**
     * Static nested class, so entries can be created without an outer instance; it must stay
     * Serializable for the outer record to serialize.
     */
    public static class TyUnlockRelationWrapper implements Serializable {
        private int passwordNumber;
        private String unlockType;

        public int getPasswordNumber() {
            return passwordNumber;
        }

        public void setPasswordNumber(int passwordNumber) {
            this.passwordNumber = passwordNumber;
        }

        public String getUnlockType() {
            return unlockType;
        }

        public void setUnlockType(String unlockType) {
            this.unlockType = unlockType;
        }
    }
}
