package com.tuya.smart.sdk.api;

/**
 * Stand-in for the Tuya callback of actions that answer no value.
 */
public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
