package com.tuya.smart.sdk.api;

/**
 * Stand-in for the Tuya device handle: one listener per handle, and dps sent to the device.
 */
public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void onDestroy();

    void publishDps(String dps, IResultCallback callback);
}
