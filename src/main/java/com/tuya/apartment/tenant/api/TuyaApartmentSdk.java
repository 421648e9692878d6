/*
 * Its service annotation marks it as the ITuyaApartmentSdk implementation for the module framework
 * it extends. Each manager getter delegates to the static getInstance() of a matching holder
 * class. init only writes a log line and creates nothing, so the managers come from the holders
 * whenever they are asked for, not at init time.
 */
package com.tuya.apartment.tenant.api;

import android.content.Context;

import com.tuya.apartment.tenant.api.manager.IApartmentSceneManager;
import com.tuya.apartment.tenant.api.manager.IDeviceControlManager;
import com.tuya.apartment.tenant.api.manager.IDeviceRepairManager;
import com.tuya.apartment.tenant.api.manager.IGroupRoomDataManager;
import com.tuya.apartment.tenant.sdk.SceneManagerHolder;
import com.tuya.apartment.tenant.sdk.DeviceControlManagerHolder;
import com.tuya.apartment.tenant.sdk.DeviceRepairManagerHolder;
import com.tuya.apartment.tenant.sdk.GroupRoomDataManagerHolder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

/**
 * 公寓住户sdk
 */
@TuyaOptimusService(ITuyaApartmentSdk.class)
public class TuyaApartmentSdk extends AbstractOptimusManager implements ITuyaApartmentSdk {

    public static final String TAG = "TuyaApartmentSdk";

    @Override
    public long identifier() {
        return 8L;
    }

    @Override
    public void init(Context context) {
        L.i(TAG, "init TuyaApartmentSdk! ");
    }

    @Override
    public String version() {
        return "1.0.0";
    }

    @Override
    public IApartmentSceneManager getApartmentSceneManager() {
        // Returns whatever the holder gives back. The holder, not this class, decides whether
        // repeated calls yield the same instance.
        return SceneManagerHolder.getInstance();
    }

    @Override
    public IDeviceControlManager getDeviceControlManager() {
        return DeviceControlManagerHolder.getInstance();
    }

    @Override
    public IDeviceRepairManager getDeviceRepairManager() {
        return DeviceRepairManagerHolder.getInstance();
    }

    @Override
    public IGroupRoomDataManager getGroupRoomDataManager() {
        return GroupRoomDataManagerHolder.getInstance();
    }
}
