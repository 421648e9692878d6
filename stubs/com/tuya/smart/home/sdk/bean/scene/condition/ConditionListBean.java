package com.tuya.smart.home.sdk.bean.scene.condition;

/**
 * Stand-in for the Tuya bean of a scene condition kind.
 */
public class ConditionListBean {
    public String type;
    public String name;
}
