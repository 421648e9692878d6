/*
 * Answers the tenant apartment group, group detail and room detail calls in process from the
 * accounts and groups held in cloud.data, where the Tuya cloud answers them from its servers. Here
 * a tenant sees only the groups whose uids list holds its apartmentId.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in cloud: the apartment groups authorised to a tenant, their rooms and devices, and a
 * room's electricity and water readings.
 */
class ApartmentApis {

    static void register(final StandInCloud cloud) {
        cloud.api("tuya.m.apartment.tenant.group.list", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                String uid = StandInCloud.need(params, "apartmentId");
                if (!cloud.data.getJSONArray("accounts").toJavaList(JSONObject.class).stream()
                        .anyMatch(account -> uid.equals(account.getString("uid")))) {
                    throw StandInCloud.notFound("tenant", uid);
                }
                JSONArray list = new JSONArray();
                for (JSONObject group : authorised(cloud, uid)) {
                    list.add(copyWithout(group, "rooms", "uids"));
                }
                return list;
            }
        });
        cloud.api("tuya.m.apartment.tenant.group.detail", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                String uid = StandInCloud.need(params, "apartmentId");
                String groupId = StandInCloud.need(params, "groupId");
                for (JSONObject group : authorised(cloud, uid)) {
                    if (group.getString("groupId").equals(groupId)) {
                        return detail(cloud, group);
                    }
                }
                throw StandInCloud.notFound("group", groupId);
            }
        });
        cloud.api("tuya.m.apartment.tenant.room.detail", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                String uid = StandInCloud.need(params, "apartmentId");
                String roomId = StandInCloud.need(params, "roomId");
                for (JSONObject group : authorised(cloud, uid)) {
                    for (JSONObject room : group.getJSONArray("rooms").toJavaList(JSONObject.class)) {
                        if (room.getString("roomId").equals(roomId)) {
                            JSONObject detail = copyWithout(room, "devices", "electric", "water");
                            detail.put("electricRecordVOList", room.get("electric"));
                            detail.put("waterRecordVOList", room.get("water"));
                            return detail;
                        }
                    }
                }
                throw StandInCloud.notFound("room", roomId);
            }
        });
    }

    private static JSONObject copyWithout(JSONObject source, String... keys) {
        JSONObject copy = new JSONObject();
        copy.putAll(source);
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    static java.util.List<JSONObject> groups(StandInCloud cloud) {
        return cloud.data.getJSONArray("groups").toJavaList(JSONObject.class);
    }

    private static java.util.List<JSONObject> authorised(StandInCloud cloud, String uid) {
        java.util.List<JSONObject> groups = groups(cloud);
        groups.removeIf(group -> !group.getJSONArray("uids").contains(uid));
        return groups;
    }

    /**
     * The group in the form of ApartmentGroupHomeDetailBean: its rooms, each with its devices.
     */
    private static JSONObject detail(StandInCloud cloud, JSONObject group) {
        JSONObject detail = new JSONObject();
        detail.put("groupId", group.get("groupId"));
        detail.put("block", group.get("block"));
        detail.put("blockId", group.get("blockId"));
        detail.put("groupStatus", group.get("groupStatus"));
        JSONArray rooms = new JSONArray();
        for (JSONObject room : group.getJSONArray("rooms").toJavaList(JSONObject.class)) {
            JSONObject basic = copyWithout(room, "devices", "electric", "water");
            basic.put("homeId", String.valueOf(group.get("homeId")));
            JSONArray devices = new JSONArray();
            for (String devId : room.getJSONArray("devices").toJavaList(String.class)) {
                JSONObject device = cloud.device(devId);
                JSONObject vo = new JSONObject();
                vo.put("deviceId", devId);
                vo.put("deviceName", device.get("name"));
                vo.put("category", device.get("category"));
                vo.put("roomId", room.get("roomId"));
                devices.add(vo);
            }
            basic.put("deviceBasicVO", devices);
            rooms.add(basic);
        }
        detail.put("roomBasicVO", rooms);
        return detail;
    }
}
