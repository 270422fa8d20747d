// Stand-in for Tuya's User (the signed-in Tuya user).
package com.tuya.smart.android.user.bean;

/**
 * Only the uid and username are kept here, while the SDK's User also carries other account fields,
 * such as the nickname and avatar.
 */
public class User {
    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
