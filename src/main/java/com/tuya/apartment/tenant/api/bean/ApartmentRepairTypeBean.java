/*
 * Pairs a display name with its int faultType code, matching the JSON shape shown below. The same
 * int appears as faultType on the repair beans.
 */
package com.tuya.apartment.tenant.api.bean;

/**
 * {
 * "faultName":"照明类",
 * "faultType":1
 * }
 */
public class ApartmentRepairTypeBean {

    public String faultName;
    public int faultType;

    public String getFaultName() {
        return faultName;
    }

    public int getFaultType() {
        return faultType;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public void setFaultType(int faultType) {
        this.faultType = faultType;
    }
}
