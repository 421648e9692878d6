package com.tuya.smart.home.sdk.bean.scene;

/**
 * Stand-in for the Tuya city bean.
 */
public class PlaceFacadeBean {
    public long cityId;
    public String city;
}
