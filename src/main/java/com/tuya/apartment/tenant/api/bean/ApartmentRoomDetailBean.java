/*
 * Plain bean for one room's detail, including its electricity and water reading records.
 * authStatus and roomType are ints here but Strings in ApartmentRoomBean and RoomBasicVOBean, so
 * moving values between them needs a conversion. Both record lists are null until set.
 */
package com.tuya.apartment.tenant.api.bean;

import java.util.List;

public class ApartmentRoomDetailBean {
    public String authId;
    public int authStatus;
    /**
     * endTime and startTime are longs with no fixed unit and no check that start comes before end.
     * leftTime is a separate String and is not computed from them.
     */
    public long endTime;
    public String leftTime;
    public String roomAddress;
    public String roomId;
    public int roomType;
    public long startTime;
    /**
     * type is an int here, while BaseRoomDataListBean.type is a double.
     */
    public int type;
    /**
     * Both lists hold BaseRoomDataListBean, so which list a record sits in, not its element type,
     * tells electricity from water.
     */
    public List<BaseRoomDataListBean> electricRecordVOList;
    public List<BaseRoomDataListBean> waterRecordVOList;

    public String getAuthId() {
        return authId;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public List<BaseRoomDataListBean> getElectricRecordVOList() {
        return electricRecordVOList;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public List<BaseRoomDataListBean> getWaterRecordVOList() {
        return waterRecordVOList;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setElectricRecordVOList(List<BaseRoomDataListBean> electricRecordVOList) {
        this.electricRecordVOList = electricRecordVOList;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaterRecordVOList(List<BaseRoomDataListBean> waterRecordVOList) {
        this.waterRecordVOList = waterRecordVOList;
    }
}
