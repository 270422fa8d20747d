// Stand-in for Tuya's UnlockRelation (a lock user's unlock method: its type and number).
package com.tuya.smart.optimus.lock.api.bean;

public class UnlockRelation {
    private String unlockType;
    private int passwordNumber;

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public int getPasswordNumber() {
        return passwordNumber;
    }

    public void setPasswordNumber(int passwordNumber) {
        this.passwordNumber = passwordNumber;
    }
}
