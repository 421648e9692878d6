package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

/**
 * Stand-in for the Tuya scene bean: its id, name, enabled state and tasks.
 */
public class SceneBean {
    public String id;
    public String name;
    public boolean enabled;
    public List<SceneTask> actions;
}
