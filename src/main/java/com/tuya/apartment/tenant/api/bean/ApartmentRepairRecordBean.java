/*
 * Plain record for one entry of a tenant's repair list, with the same fields as
 * ApartmentDeviceRepairDetailBean. It arrives inside ApartmentRepairRecordBeanWrap.data. Unlike
 * the detail bean, it does not implement Serializable. To store it as a Serializable, its values
 * must first be copied into a bean that does implement it.
 */
package com.tuya.apartment.tenant.api.bean;

public class ApartmentRepairRecordBean {

    public String block;

    public String category;

    public String deviceId;

    public String deviceName;

    public String deviceStatus;

    /**
     * faultType and tenantRepairStatus are int codes with no range check, and both read 0 when
     * never set.
     */
    public int faultType;

    /**
     * Create and modify times are stored as longs exactly as set. No unit is fixed here, and
     * gmtModify is not required to come at or after gmtCreate.
     */
    public long gmtCreate;

    public long gmtModify;

    public String homeAddress;

    /**
     * homeId and roomId are Strings. They compare directly with ApartmentRoomBean.roomId, but not
     * with the long ApartmentGroupHomeBean.homeId.
     */
    public String homeId;

    public String note;

    public String roomAddress;

    public String roomId;

    /**
     * tenantRepairId is the bean's only repair identifier. No equals or hashCode is defined, so
     * two records with the same id are still distinct objects in collections.
     */
    public String tenantRepairId;

    public int tenantRepairStatus;

    public String getBlock() {
        return block;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public int getFaultType() {
        return faultType;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getNote() {
        return note;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTenantRepairId() {
        return tenantRepairId;
    }

    public int getTenantRepairStatus() {
        return tenantRepairStatus;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setFaultType(int faultType) {
        this.faultType = faultType;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTenantRepairId(String tenantRepairId) {
        this.tenantRepairId = tenantRepairId;
    }

    public void setTenantRepairStatus(int tenantRepairStatus) {
        this.tenantRepairStatus = tenantRepairStatus;
    }
}
