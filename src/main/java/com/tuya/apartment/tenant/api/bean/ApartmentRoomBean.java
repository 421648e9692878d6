/*
 * Mutable view of one room: its name, type, authorization state, remaining time, display order,
 * and the devices and groups in it. Values arrive either through the individual setters or in bulk
 * through setRoomInfo from a RoomBasicVOBean. deviceList and groupList start as null, unlike the
 * lists in ApartmentGroupHomeBean.
 */
package com.tuya.apartment.tenant.api.bean;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class ApartmentRoomBean {

    public String background;
    public String authId;
    public String authStatus;
    public String leftTime;
    public String name;
    public String roomId;
    public String roomType;
    /**
     * displayOrder is an int that defaults to 0, and nothing here sorts rooms by it.
     */
    public int displayOrder;
    public List<ApartmentDeviceBean> deviceList;
    public List<GroupBean> groupList;

    public String getAuthId() {
        return authId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getBackground() {
        return background;
    }

    public List<ApartmentDeviceBean> getDeviceList() {
        return deviceList;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDeviceList(List<ApartmentDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Copies six fields from the detail bean, with roomAddress becoming name. For example, a
     * source with roomAddress "3-101" and roomId "r1" gives name "3-101" and roomId "r1". A null
     * argument leaves this bean unchanged, but null source values do overwrite. background,
     * displayOrder, deviceList and groupList are never touched.
     */
    public void setRoomInfo(ApartmentGroupHomeDetailBean.RoomBasicVOBean roomBasicVOBean) {
        if (roomBasicVOBean == null) {
            return;
        }
        this.authId = roomBasicVOBean.getAuthId();
        this.leftTime = roomBasicVOBean.getLeftTime();
        this.roomType = roomBasicVOBean.getRoomType();
        this.authStatus = roomBasicVOBean.getAuthStatus();
        this.name = roomBasicVOBean.getRoomAddress();
        this.roomId = roomBasicVOBean.getRoomId();
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
