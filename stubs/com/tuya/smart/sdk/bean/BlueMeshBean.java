package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the Tuya mesh bean; the project only lists it.
 */
public class BlueMeshBean {
}
