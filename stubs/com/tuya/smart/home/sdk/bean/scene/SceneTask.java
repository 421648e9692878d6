package com.tuya.smart.home.sdk.bean.scene;

public class SceneTask {
}
