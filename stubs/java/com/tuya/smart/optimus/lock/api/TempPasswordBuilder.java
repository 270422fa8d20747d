// Stand-in for Tuya's TempPasswordBuilder: a temporary password to create on a lock.
package com.tuya.smart.optimus.lock.api;

public class TempPasswordBuilder {
    String name, password;
    long effectiveTime, invalidTime;

    public TempPasswordBuilder name(String name) {
        this.name = name;
        return this;
    }

    public TempPasswordBuilder password(String password) {
        this.password = password;
        return this;
    }

    public TempPasswordBuilder effectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public TempPasswordBuilder invalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
        return this;
    }
}
