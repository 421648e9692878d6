package com.tuya.smart.home.sdk.bean.scene;

import java.util.Map;

/**
 * Stand-in for the Tuya scene task: its kind (type), the device, group or scene it acts on
 * (targetId), the dps it publishes and, for a delay, its length in seconds.
 */
public class SceneTask {
    public String type;
    public String targetId;
    public Map<String, Object> dps;
    public long seconds;
}
