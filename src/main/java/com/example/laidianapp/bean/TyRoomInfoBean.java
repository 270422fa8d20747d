/*
 * Holds a name string and a check flag that starts false; the flag's getter is getCheck rather
 * than isCheck.
 */
package com.example.laidianapp.bean;

public class TyRoomInfoBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
