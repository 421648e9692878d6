/*
 * Holds one dynamicPassword string with a getter and setter, and never generates, checks or
 * expires it.
 */
package com.tuya.apartment.tenant.api.bean;

public class LockDynapwdResultBean {
    public String dynamicPassword;

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public void setDynamicPassword(String dynamicPassword) {
        this.dynamicPassword = dynamicPassword;
    }
}
