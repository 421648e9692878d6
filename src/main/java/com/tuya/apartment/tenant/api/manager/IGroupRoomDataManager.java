package com.tuya.apartment.tenant.api.manager;

import com.tuya.apartment.tenant.api.bean.ApartmentDeviceBean;
import com.tuya.apartment.tenant.api.bean.ApartmentGroupHomeBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomDetailBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The two FromCache getters return at once from cached data with no callback, while the other
 * calls answer asynchronously. The three-argument getAuthGroupDetail leaves refreshing to the
 * implementation, and the four-argument form states it through needRefresh. Every id here is a
 * String.
 */
public interface IGroupRoomDataManager {

    /**
     * 获取授权群组详情（直接从缓存获取）
     * @param groupId 群组id
     * @return ApartmentGroupHomeBean
     */
    ApartmentGroupHomeBean getAuthGroupDetailFromCache(String groupId);

    /**
     * 获取授权群组详情
     * @param apartmentId 公寓id
     * @param groupId 群组id
     * @param callback 结果回调
     */
    void getAuthGroupDetail(String apartmentId, String groupId, ITuyaResultCallback<ApartmentGroupHomeBean> callback);

    /**
     * 获取授权群组详情
     * @param apartmentId 公寓id
     * @param groupId 群组id
     * @param callback 结果回调
     * @param needRefresh 是否需要刷新
     */
    void getAuthGroupDetail(String apartmentId, String groupId, ITuyaResultCallback<ApartmentGroupHomeBean> callback, boolean needRefresh);

    /**
     * 获取授权房间详情
     * @param apartmentId 公寓id
     * @param roomId 房间id
     * @param callback 结果回调
     */
    void getAuthRoomDetail(String apartmentId, String roomId, ITuyaResultCallback<ApartmentRoomDetailBean> callback);

    /**
     * 获取房间设备列表（直接从缓存获取）
     * @param roomId 房间id
     * @return List<ApartmentDeviceBean> 房间设备列表
     */
    List<ApartmentDeviceBean> getRoomDeviceListFromCache(String roomId);

    /**
     * 房间管理中房间列表
     * @param apartmentId 公寓id
     * @param callback 结果回调
     */
    void getAuthGroupList(String apartmentId, ITuyaResultCallback<ArrayList<ApartmentGroupHomeBean>> callback);

    /**
     * 销毁
     */
    void onDestroy();
}
