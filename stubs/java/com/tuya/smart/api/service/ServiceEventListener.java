// Stand-in for Tuya's listener of services that no bundle implements.
package com.tuya.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
