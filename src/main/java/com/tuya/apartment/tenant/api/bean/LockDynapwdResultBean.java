package com.tuya.apartment.tenant.api.bean;

public class LockDynapwdResultBean {
    public String dynamicPassword;

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    /**
     * The parameter carries an m prefix, but it writes dynamicPassword.
     */
    public void setDynamicPassword(String mDynamicPassword) {
        this.dynamicPassword = mDynamicPassword;
    }
}
