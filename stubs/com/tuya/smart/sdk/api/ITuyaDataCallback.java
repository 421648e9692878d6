package com.tuya.smart.sdk.api;

/**
 * Stand-in for the Tuya data callback of cloud requests.
 */
public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
