package com.tuya.apartment.tenant.sdk;

import com.tuya.apartment.tenant.api.manager.IDeviceRepairManager;

public class DeviceRepairManagerHolder {

    public static IDeviceRepairManager getInstance() {
        return null;
    }
}
