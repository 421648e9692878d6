/*
 * Serves the lock's dynamic password by one cloud request through CloudRequest, and keeps no state
 * of its own.
 */
package com.tuya.apartment.tenant.sdk;

import com.tuya.apartment.tenant.api.bean.LockDynapwdResultBean;
import com.tuya.apartment.tenant.api.manager.IDeviceControlManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * Holds the device control manager: the lock's dynamic password, asked of the cloud.
 */
public class DeviceControlManagerHolder implements IDeviceControlManager {

    /**
     * One shared instance, handed out by getInstance.
     */
    private static final DeviceControlManagerHolder INSTANCE = new DeviceControlManagerHolder();

    public static IDeviceControlManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void getLockDynapwd(String devId, ITuyaResultCallback<LockDynapwdResultBean> callback) {
        // The answer is parsed straight into a LockDynapwdResultBean and given to the caller's
        // callback.
        CloudRequest.request("tuya.m.device.lock.dynapwd.get", CloudRequest.param("devId", devId),
                LockDynapwdResultBean.class, callback);
    }

    @Override
    public void onDestroy() {
    }
}
