package com.tuya.smart.home.sdk.bean.scene.dev;

public class TaskListBean {
}
