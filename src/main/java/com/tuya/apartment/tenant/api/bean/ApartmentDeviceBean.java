/*
 * Mutable holder that ties a device's DeviceBean to the room and authorization it is listed under,
 * using public fields plus matching getters and setters.
 */
package com.tuya.apartment.tenant.api.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

public class ApartmentDeviceBean {

    public String authId;
    public String authStatus;
    /**
     * This field is read and written through getDeviceBean and setDeviceBean, despite the m prefix
     * on its name.
     */
    public DeviceBean mDeviceBean;
    public String roomAddress;
    public String roomId;
    public String roomType;
    /**
     * This id is kept separately from mDeviceBean and nothing here keeps the two in step. After
     * setDeviceBean, this id may still name another device or be null.
     */
    public String deviceId;

    public String getAuthId() {
        return authId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public String getRoomAddress() {
        return roomAddress;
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

    public void setDeviceBean(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
