/*
 * Three-level description of a group home built from nested plain beans: the group with its
 * gateway ids, its rooms as RoomBasicVOBean, and each room's devices as DeviceBasicVOBean. Unlike
 * ApartmentGroupHomeBean, none of the list fields is initialized. getGatewayIds, getRoomBasicVO
 * and getDeviceBasicVO therefore return null until set, and callers must check before iterating.
 * RoomBasicVOBean is the source that ApartmentRoomBean.setRoomInfo copies from.
 */
package com.tuya.apartment.tenant.api.bean;

import java.util.List;

public class ApartmentGroupHomeDetailBean {

    public String block;
    public String blockId;
    public String groupId;
    public boolean groupStatus;
    /**
     * Gateway ids are plain Strings, and no link to the devices under roomBasicVO is kept here.
     */
    public List<String> gatewayIds;
    public List<RoomBasicVOBean> roomBasicVO;

    public String getBlock() {
        return block;
    }

    public String getBlockId() {
        return blockId;
    }

    public List<String> getGatewayIds() {
        return gatewayIds;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<RoomBasicVOBean> getRoomBasicVO() {
        return roomBasicVO;
    }

    public boolean isGroupStatus() {
        return groupStatus;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setGatewayIds(List<String> gatewayIds) {
        this.gatewayIds = gatewayIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupStatus(boolean groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setRoomBasicVO(List<RoomBasicVOBean> roomBasicVO) {
        this.roomBasicVO = roomBasicVO;
    }

    /**
     * This class is static and nested, so it can be created without an outer instance.
     * ApartmentRoomBean.setRoomInfo reads six of its fields and maps roomAddress to the room's
     * name. It does not copy homeId or deviceBasicVO.
     */
    public static class RoomBasicVOBean {
        public String authId;
        public String authStatus;
        /**
         * homeId is a String here, while ApartmentGroupHomeBean.homeId is a long.
         */
        public String homeId;
        /**
         * leftTime is kept as a String, and this bean does no arithmetic on it.
         */
        public String leftTime;
        public String roomAddress;
        public String roomId;
        public String roomType;
        public List<DeviceBasicVOBean> deviceBasicVO;

        public String getAuthId() {
            return authId;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public List<DeviceBasicVOBean> getDeviceBasicVO() {
            return deviceBasicVO;
        }

        public String getHomeId() {
            return homeId;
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

        public String getRoomType() {
            return roomType;
        }

        public void setAuthId(String authId) {
            this.authId = authId;
        }

        public void setAuthStatus(String authStatus) {
            this.authStatus = authStatus;
        }

        public void setDeviceBasicVO(List<DeviceBasicVOBean> deviceBasicVO) {
            this.deviceBasicVO = deviceBasicVO;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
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

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        /**
         * Holds the devices of one room. Each device carries its own roomId, which nothing here
         * checks against the enclosing RoomBasicVOBean.roomId.
         */
        public static class DeviceBasicVOBean {
            public String category;
            public String categoryCode;
            public String deviceId;
            public String deviceName;
            /**
             * deviceType is an int that defaults to 0 when absent, so an unset type cannot be told
             * apart from code 0.
             */
            public int deviceType;
            public String roomId;

            public String getCategory() {
                return category;
            }

            public String getCategoryCode() {
                return categoryCode;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }
        }
    }
}
