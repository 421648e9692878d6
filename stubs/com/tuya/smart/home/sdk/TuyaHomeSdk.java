package com.tuya.smart.home.sdk;

import android.app.Application;
import android.util.Log;

import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Stand-in for the Tuya home SDK's entry: init loads the stand-in cloud afresh, which then serves
 * as the user, request, data and BLE instances.
 */
public class TuyaHomeSdk {
    private static final String TAG = "TuyaHomeSdk";

    public static void init(Application application, String appKey, String appSecret) {
        StandInCloud.load();
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }

    public static StandInCloud getUserInstance() {
        return StandInCloud.get();
    }

    public static StandInCloud getRequestInstance() {
        return StandInCloud.get();
    }

    public static StandInCloud getDataInstance() {
        return StandInCloud.get();
    }

    public static StandInCloud getBleManager() {
        return StandInCloud.get();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return StandInCloud.get().newDevice(devId);
    }
}
