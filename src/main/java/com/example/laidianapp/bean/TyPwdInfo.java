/*
 * Holds an integer passwordNumber, an unlockType string and a boolean isJC, and implements
 * Serializable so instances can be written whole.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;

public class TyPwdInfo implements Serializable {
    private int passwordNumber;
    private String unlockType;
    /**
     * Exposed through isJC and setJC, so bean-style property lookups see it as JC; it is false by
     * default.
     */
    private boolean isJC;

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

    public boolean isJC() {
        return isJC;
    }

    public void setJC(boolean isJC) {
        this.isJC = isJC;
    }
}
