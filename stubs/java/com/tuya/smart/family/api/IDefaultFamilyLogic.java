// Stand-in for Tuya's IDefaultFamilyLogic: tells whether a home is the user's default home.
package com.tuya.smart.family.api;

public interface IDefaultFamilyLogic {
    boolean isDefaultHome(long homeId, String homeName);
}
