/*
 * Asks the cloud for the tenant's groups, one group's detail and one room's detail through
 * CloudRequest. Group detail is turned into an ApartmentGroupHomeBean by toGroupHomeBean and
 * stored in groupCache under its groupId. The cache-reading methods answer only from groups
 * fetched this way, so a group must be fetched before its rooms' devices can be read. onDestroy
 * empties the cache.
 */
package com.tuya.apartment.tenant.sdk;

import static com.tuya.apartment.tenant.sdk.CloudRequest.param;

import com.alibaba.fastjson.TypeReference;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceBean;
import com.tuya.apartment.tenant.api.bean.ApartmentGroupHomeBean;
import com.tuya.apartment.tenant.api.bean.ApartmentGroupHomeDetailBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomDetailBean;
import com.tuya.apartment.tenant.api.manager.IGroupRoomDataManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the group and room data manager. It asks the cloud for the groups authorised to the
 * tenant and keeps each group's detail, as an ApartmentGroupHomeBean, cached by groupId.
 */
public class GroupRoomDataManagerHolder implements IGroupRoomDataManager {

    private static final GroupRoomDataManagerHolder INSTANCE = new GroupRoomDataManagerHolder();

    /**
     * Filled only by getAuthGroupDetail's success path and emptied by onDestroy; a later fetch of
     * the same groupId replaces the entry.
     */
    private final Map<String, ApartmentGroupHomeBean> groupCache = new HashMap<>();

    public static IGroupRoomDataManager getInstance() {
        return INSTANCE;
    }

    @Override
    public ApartmentGroupHomeBean getAuthGroupDetailFromCache(String groupId) {
        // Gives null for a group that has not been fetched since the last onDestroy.
        return groupCache.get(groupId);
    }

    @Override
    public void getAuthGroupDetail(String apartmentId, String groupId, ITuyaResultCallback<ApartmentGroupHomeBean> callback) {
        // The shorter form always asks the cloud again.
        getAuthGroupDetail(apartmentId, groupId, callback, true);
    }

    @Override
    public void getAuthGroupDetail(String apartmentId, final String groupId, final ITuyaResultCallback<ApartmentGroupHomeBean> callback, boolean needRefresh) {
        // A cache hit calls back at once, before this method returns, and skips the cloud.
        if (!needRefresh && groupCache.containsKey(groupId)) {
            callback.onSuccess(groupCache.get(groupId));
            return;
        }
        // The answer is parsed as the cloud's nested detail bean and converted before the caller
        // sees it.
        CloudRequest.request("tuya.m.apartment.tenant.group.detail", param("apartmentId", apartmentId, "groupId", groupId),
                ApartmentGroupHomeDetailBean.class, new ITuyaResultCallback<ApartmentGroupHomeDetailBean>() {
                    @Override
                    public void onSuccess(ApartmentGroupHomeDetailBean result) {
                        ApartmentGroupHomeBean bean = toGroupHomeBean(result);
                        // The entry is stored before the callback runs, so the callback can
                        // already read it through the cache methods.
                        groupCache.put(groupId, bean);
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Turns the cloud's nested detail into a group home: one ApartmentRoomBean per room, and one
     * ApartmentDeviceBean per device carrying its room's authorisation.
     */
    static ApartmentGroupHomeBean toGroupHomeBean(ApartmentGroupHomeDetailBean detail) {
        // Only the group's ids, block and status are copied from the top level; rooms and devices
        // are added to the lists the new bean starts with.
        ApartmentGroupHomeBean bean = new ApartmentGroupHomeBean();
        bean.groupId = detail.groupId;
        bean.block = detail.block;
        bean.blockId = detail.blockId;
        bean.groupStatus = detail.groupStatus;
        // A detail with no rooms gives a bean with empty lists and the default homeId.
        if (detail.roomBasicVO == null) {
            return bean;
        }
        for (ApartmentGroupHomeDetailBean.RoomBasicVOBean roomVO : detail.roomBasicVO) {
            // Each room with a homeId overwrites it, so the last such room wins; for rooms with
            // homeIds "12" and "12", homeId becomes 12. A non-numeric homeId throws
            // NumberFormatException.
            if (roomVO.homeId != null) {
                bean.homeId = Long.parseLong(roomVO.homeId);
            }
            ApartmentRoomBean room = new ApartmentRoomBean();
            room.setRoomInfo(roomVO);
            room.deviceList = new ArrayList<>();
            if (roomVO.deviceBasicVO != null) {
                for (ApartmentGroupHomeDetailBean.RoomBasicVOBean.DeviceBasicVOBean deviceVO : roomVO.deviceBasicVO) {
                    ApartmentDeviceBean device = new ApartmentDeviceBean();
                    // Each device carries its room's authorisation, id, address and type, because
                    // the cloud gives these per room, not per device.
                    device.authId = roomVO.authId;
                    device.authStatus = roomVO.authStatus;
                    device.roomId = roomVO.roomId;
                    device.roomAddress = roomVO.roomAddress;
                    device.roomType = roomVO.roomType;
                    device.deviceId = deviceVO.deviceId;
                    // The device bean comes from the SDK's local device data, not from the cloud
                    // answer, so it holds whatever that data has for this id.
                    device.mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceVO.deviceId);
                    room.deviceList.add(device);
                    // Each device goes both into its room's list and into the group's flat list.
                    bean.allDeviceList.add(device);
                }
            }
            bean.rooms.add(room);
        }
        return bean;
    }

    @Override
    public void getAuthRoomDetail(String apartmentId, String roomId, ITuyaResultCallback<ApartmentRoomDetailBean> callback) {
        // Not cached; the answer goes straight to the caller.
        CloudRequest.request("tuya.m.apartment.tenant.room.detail", param("apartmentId", apartmentId, "roomId", roomId),
                ApartmentRoomDetailBean.class, callback);
    }

    @Override
    public List<ApartmentDeviceBean> getRoomDeviceListFromCache(String roomId) {
        // Searches every cached group and returns the first room with this id; the order of
        // HashMap values decides which wins if two groups share a room id.
        for (ApartmentGroupHomeBean group : groupCache.values()) {
            for (ApartmentRoomBean room : group.rooms) {
                if (roomId != null && roomId.equals(room.roomId)) {
                    return room.deviceList;
                }
            }
        }
        // A null or unknown roomId gives a new empty list, not null.
        return new ArrayList<>();
    }

    @Override
    public void getAuthGroupList(String apartmentId, ITuyaResultCallback<ArrayList<ApartmentGroupHomeBean>> callback) {
        // The group list goes straight to the caller and is not put in groupCache.
        CloudRequest.request("tuya.m.apartment.tenant.group.list", param("apartmentId", apartmentId),
                new TypeReference<ArrayList<ApartmentGroupHomeBean>>() {
                }.getType(), callback);
    }

    @Override
    public void onDestroy() {
        // Clears only the group cache, so detail must be fetched again before the cache methods
        // answer.
        groupCache.clear();
    }
}
