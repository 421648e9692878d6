package com.tuya.smart.home.sdk.callback;

/**
 * Stand-in for the Tuya result callback.
 */
public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
