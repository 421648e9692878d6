package com.tuya.smart.home.sdk.bean.scene.dev;

/**
 * Stand-in for the Tuya bean of one dp a scene can set or watch.
 */
public class TaskListBean {
    public long dpId;
    public String name;
}
