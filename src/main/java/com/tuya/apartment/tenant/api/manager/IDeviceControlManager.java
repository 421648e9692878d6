/*
 * Declares the tenant's device control calls: fetching a lock's dynamic password by device id
 * through a callback, and onDestroy for teardown.
 */
package com.tuya.apartment.tenant.api.manager;

import com.tuya.apartment.tenant.api.bean.LockDynapwdResultBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface IDeviceControlManager {

    /**
     * 动态授权密码
     * @param devId      设备id
     * @param callback   结果回调
     */
    void getLockDynapwd(String devId, ITuyaResultCallback<LockDynapwdResultBean> callback);

    /**
     * 销毁
     */
    void onDestroy();
}
