package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Stand-in for the Tuya bean of the devices and device groups a scene task can use.
 */
public class SceneTaskGroupDevice {
    public List<DeviceBean> devices;
    public List<GroupBean> groups;
}
