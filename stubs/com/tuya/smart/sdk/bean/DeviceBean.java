package com.tuya.smart.sdk.bean;

import java.util.Map;

/**
 * Stand-in for the Tuya device bean: the device's identity, its online state and its dps.
 */
public class DeviceBean {
    public String devId;
    public String name;
    public String category;
    public Boolean isOnline;
    public Map<String, Object> dps;

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
