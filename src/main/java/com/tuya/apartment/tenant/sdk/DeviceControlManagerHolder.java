package com.tuya.apartment.tenant.sdk;

import com.tuya.apartment.tenant.api.bean.LockDynapwdResultBean;
import com.tuya.apartment.tenant.api.manager.IDeviceControlManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the device control manager: the lock's dynamic password, asked of the cloud.
 */
public class DeviceControlManagerHolder implements IDeviceControlManager {

    private static final DeviceControlManagerHolder INSTANCE = new DeviceControlManagerHolder();

    public static IDeviceControlManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void getLockDynapwd(String devId, final ITuyaResultCallback<LockDynapwdResultBean> callback) {
        Map<String, Object> param = new HashMap<>(1);
        param.put("devId", devId);
        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.m.device.lock.dynapwd.get", "1.0", param,
                LockDynapwdResultBean.class, new ITuyaDataCallback<LockDynapwdResultBean>() {
                    @Override
                    public void onSuccess(LockDynapwdResultBean result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void onDestroy() {
    }
}
