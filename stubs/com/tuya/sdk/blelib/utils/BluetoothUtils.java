package com.tuya.sdk.blelib.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Stand-in for the Tuya BLE library's helpers: the platform's default adapter.
 */
public class BluetoothUtils {
    public static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
