package com.tuya.apartment.tenant.api.manager;

import com.tuya.apartment.tenant.api.bean.ApartmentDeviceRepairDetailBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairRecordBeanWrap;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairTypeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;

/**
 * All calls report through callbacks. Repair status is a plain int in both addRepair and
 * changeRepairState. changeRepairState takes the repair id first, then the status.
 * getUnfinishedRepair looks up by device id and getRepairDetail by order id, yet both deliver the
 * same detail bean.
 */
public interface IDeviceRepairManager {
    /**
     * 获取报修类型
     * @param callback  结果回调
     */
    void getTenantRepairTypeList(ITuyaResultCallback<ArrayList<ApartmentRepairTypeBean>> callback);

    /**
     * 创建维修记录
     *
     * @param devId     设备Id
     * @param typeId    维修类型Id
     * @param remark    备注
     * @param status    维修状态
     * @param files     图片文件
     * @param callback  结果回调
     */
    void addRepair(String devId, String typeId, String remark, int status, String files, ITuyaResultCallback<String> callback);

    /**
     * 改变维修记录的状态
     *
     * @param status    维修状态
     * @param repairID  维修id
     * @param callback  结果回调
     */
    void changeRepairState(String repairID, int status, ITuyaResultCallback<Boolean> callback);


    /**
     * 获取待处理的状态
     * @param  devId       设备id
     * @param  callback    结果回调
     */
    void getUnfinishedRepair(String devId, ITuyaResultCallback<ApartmentDeviceRepairDetailBean> callback);

    /**
     * 获取维修的详情
     * @param  orderId     维修单id
     * @param  callback    结果回调
     */
    void getRepairDetail(String orderId, ITuyaResultCallback<ApartmentDeviceRepairDetailBean> callback);

    /**
     * 获取维修的记录
     * @param orderId     维修单id
     * @param callback    结果回调
     */
    void getRepairRecord(String orderId, ITuyaResultCallback<ApartmentRepairRecordBeanWrap> callback);


    /**
     * 销毁
     */
    void onDestroy();
}
