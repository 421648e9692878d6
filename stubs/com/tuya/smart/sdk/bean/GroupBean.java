package com.tuya.smart.sdk.bean;

import java.util.List;

/**
 * Stand-in for the Tuya device group bean.
 */
public class GroupBean {
    public long id;
    public String name;
    public List<String> devIds;
}
