/*
 * Mutable snapshot of one group home: identity and location fields, its rooms, and the devices,
 * groups and mesh networks in it. Owned and shared devices and groups are kept in separate lists.
 * Each list field starts as an empty ArrayList, so its getter returns a non-null list until a
 * setter stores null. Setters keep the given reference and getters return the held list, so a
 * caller that edits a returned list edits this bean's state.
 */
package com.tuya.apartment.tenant.api.bean;

import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class ApartmentGroupHomeBean {

    public String groupId;
    public String name;
    public String block;
    public String blockId;
    /**
     * lon and lat default to 0.0, so an unset location reads as coordinate 0,0.
     */
    public double lon;
    public double lat;
    /**
     * Each room carries its own deviceList and groupList. Nothing here ties those lists to
     * allDeviceList or groupList, so a device may appear in both or in only one.
     */
    public List<ApartmentRoomBean> rooms = new ArrayList<>();
    public List<ApartmentDeviceBean> allDeviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();
    /**
     * meshList holds BlueMeshBean and sigMeshList holds SigMeshBean, so the two mesh kinds never
     * share a list.
     */
    public List<BlueMeshBean> meshList = new ArrayList<>();
    public List<SigMeshBean> sigMeshList = new ArrayList<>();
    public List<ApartmentDeviceBean> sharedDeviceList = new ArrayList<>();
    public List<GroupBean> sharedGroupList = new ArrayList<>();
    public String geoName;
    public String background;
    public boolean groupStatus;
    /**
     * homeId is a long here, unlike the String homeId in the repair beans, while groupId stays a
     * String.
     */
    public long homeId;

    public List<ApartmentDeviceBean> getAllDeviceList() {
        return allDeviceList;
    }

    public String getBackground() {
        return background;
    }

    public String getBlock() {
        return block;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getGeoName() {
        return geoName;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public long getHomeId() {
        return homeId;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public List<BlueMeshBean> getMeshList() {
        return meshList;
    }

    public String getName() {
        return name;
    }

    public List<ApartmentRoomBean> getRooms() {
        return rooms;
    }

    public List<ApartmentDeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public List<GroupBean> getSharedGroupList() {
        return sharedGroupList;
    }

    public List<SigMeshBean> getSigMeshList() {
        return sigMeshList;
    }

    public boolean isGroupStatus() {
        return groupStatus;
    }

    public void setAllDeviceList(List<ApartmentDeviceBean> allDeviceList) {
        this.allDeviceList = allDeviceList;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public void setGroupStatus(boolean groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMeshList(List<BlueMeshBean> meshList) {
        this.meshList = meshList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRooms(List<ApartmentRoomBean> rooms) {
        this.rooms = rooms;
    }

    public void setSharedDeviceList(List<ApartmentDeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }

    public void setSharedGroupList(List<GroupBean> sharedGroupList) {
        this.sharedGroupList = sharedGroupList;
    }

    public void setSigMeshList(List<SigMeshBean> sigMeshList) {
        this.sigMeshList = sigMeshList;
    }
}
