package com.tuya.smart.android.common.utils;

import android.util.Log;

/**
 * Stand-in for the Tuya SDK's logger: writes to android.util.Log.
 */
public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
