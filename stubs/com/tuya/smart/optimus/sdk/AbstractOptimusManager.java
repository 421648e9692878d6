package com.tuya.smart.optimus.sdk;

import android.content.Context;

/**
 * Stand-in for the base of the Tuya optimus managers.
 */
public abstract class AbstractOptimusManager {

    public abstract long identifier();

    public abstract void init(Context context);

    public abstract String version();
}
