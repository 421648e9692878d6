/*
 * Makes each repair call one cloud request through CloudRequest, with its parameters given as
 * name, value pairs and the answer parsed into the callback's type. Nothing is kept between calls,
 * so the order id that addRepair returns is what the caller passes to the later status, detail and
 * record calls.
 */
package com.tuya.apartment.tenant.sdk;

import com.alibaba.fastjson.TypeReference;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceRepairDetailBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairRecordBeanWrap;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairTypeBean;
import com.tuya.apartment.tenant.api.manager.IDeviceRepairManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holds the device repair manager: repair types and orders, asked of the cloud; it keeps nothing.
 */
public class DeviceRepairManagerHolder implements IDeviceRepairManager {

    /**
     * One shared instance, handed out by getInstance.
     */
    private static final DeviceRepairManagerHolder INSTANCE = new DeviceRepairManagerHolder();

    public static IDeviceRepairManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void getTenantRepairTypeList(ITuyaResultCallback<ArrayList<ApartmentRepairTypeBean>> callback) {
        // The anonymous TypeReference subclass keeps the generic ArrayList element type, so
        // fastjson builds ApartmentRepairTypeBean elements rather than plain maps.
        request("tuya.m.apartment.tenant.repair.type.list",
                new TypeReference<ArrayList<ApartmentRepairTypeBean>>() { }.getType(), callback);
    }

    @Override
    public void addRepair(String devId, String typeId, String remark, int status, String files, ITuyaResultCallback<String> callback) {
        // status goes to the cloud as an int and files as the caller's string, unchanged; the
        // answer is parsed as a String order id.
        request("tuya.m.apartment.tenant.repair.add", String.class, callback,
                "devId", devId, "typeId", typeId, "remark", remark, "status", status, "files", files);
    }

    @Override
    public void changeRepairState(String repairID, int status, ITuyaResultCallback<Boolean> callback) {
        // The cloud's answer is parsed as a Boolean; the order is named by repairId.
        request("tuya.m.apartment.tenant.repair.status.update", Boolean.class, callback,
                "repairId", repairID, "status", status);
    }

    @Override
    public void getUnfinishedRepair(String devId, ITuyaResultCallback<ApartmentDeviceRepairDetailBean> callback) {
        // Asks by device rather than by order, so it finds the device's open order without knowing
        // its id.
        request("tuya.m.apartment.tenant.repair.unfinished.get", ApartmentDeviceRepairDetailBean.class, callback,
                "devId", devId);
    }

    @Override
    public void getRepairDetail(String orderId, ITuyaResultCallback<ApartmentDeviceRepairDetailBean> callback) {
        // Parameter name is orderId here, not the repairId used by changeRepairState.
        request("tuya.m.apartment.tenant.repair.detail", ApartmentDeviceRepairDetailBean.class, callback,
                "orderId", orderId);
    }

    @Override
    public void getRepairRecord(String orderId, ITuyaResultCallback<ApartmentRepairRecordBeanWrap> callback) {
        // The record list comes wrapped, so it is parsed into ApartmentRepairRecordBeanWrap and
        // the caller reads its data.
        request("tuya.m.apartment.tenant.repair.record.list", ApartmentRepairRecordBeanWrap.class, callback,
                "orderId", orderId);
    }

    // params as name, value pairs
    private static <T> void request(String apiName, Type type, ITuyaResultCallback<T> callback, Object... nameValues) {
        // An odd trailing name in nameValues is dropped by param.
        CloudRequest.request(apiName, CloudRequest.param(nameValues), type, callback);
    }

    /**
     * Empty because the manager keeps nothing between calls.
     */
    @Override
    public void onDestroy() {
    }
}
