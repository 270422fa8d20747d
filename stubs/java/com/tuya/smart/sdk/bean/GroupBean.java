// Stand-in for Tuya's GroupBean (a device group: type 3 SIG mesh, 4 beacon).
package com.tuya.smart.sdk.bean;

public class GroupBean {
    private int groupType;
    private boolean standard;
    private String productId, meshId, category;

    public int getGroupType() {
        return groupType;
    }

    public boolean isStandard() {
        return standard;
    }

    public String getProductId() {
        return productId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getCategory() {
        return category;
    }
}
