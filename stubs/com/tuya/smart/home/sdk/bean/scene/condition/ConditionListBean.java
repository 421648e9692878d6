package com.tuya.smart.home.sdk.bean.scene.condition;

public class ConditionListBean {
}
