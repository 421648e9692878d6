/*
 * Keeps repair orders in process, where the Tuya cloud stores them on its servers. Orders live in
 * the repairs array of cloud.data, and their state records live in a map local to register, so
 * only orders added through repair.add in this run have records.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in cloud: the repair types and the tenant's repair orders, with each order's record: a
 * copy of the order per state it has had.
 */
class RepairApis {

    /**
     * The statuses that finish an order: 3 repaired, 4 cancelled (1 submitted, 2 in repair are open).
     */
    static final List<Integer> FINISHED = Arrays.asList(3, 4);

    static void register(StandInCloud cloud) {
        JSONArray repairs = cloud.data.getJSONArray("repairs");
        Map<Object, JSONArray> records = new HashMap<>();
        cloud.api("tuya.m.apartment.tenant.repair.type.list", params -> cloud.data.getJSONArray("repairTypes"));
        cloud.api("tuya.m.apartment.tenant.repair.add", params -> {
            String devId = StandInCloud.need(params, "devId");
            JSONObject device = cloud.device(devId);
            String typeId = StandInCloud.need(params, "typeId");
            JSONObject type = cloud.data.getJSONArray("repairTypes").stream().map(t -> (JSONObject) t)
                    .filter(t -> typeId.equals(t.getString("faultType"))).findFirst()
                    .orElseThrow(() -> StandInCloud.notFound("repair type", typeId));
            JSONObject order = new JSONObject();
            order.put("faultType", type.get("faultType"));
            for (JSONObject group : ApartmentApis.groups(cloud)) {
                for (JSONObject room : group.getJSONArray("rooms").toJavaList(JSONObject.class)) {
                    if (room.getJSONArray("devices").contains(devId) && !order.containsKey("roomId")) {
                        order.put("roomId", room.get("roomId"));
                        order.put("roomAddress", room.get("roomAddress"));
                        order.put("homeId", String.valueOf(group.get("homeId")));
                        order.put("block", group.get("block"));
                    }
                }
            }
            String id = String.valueOf(cloud.newId());
            order.put("tenantRepairId", id);
            order.put("deviceId", devId);
            order.put("deviceName", device.get("name"));
            order.put("category", device.get("category"));
            order.put("note", params.getString("remark"));
            records.put(id, new JSONArray());
            records.get(id).add(setStatus(order, params, "gmtCreate"));
            repairs.add(order);
            return id;
        });
        cloud.api("tuya.m.apartment.tenant.repair.status.update", params -> {
            JSONObject order = order(repairs, params, "repairId");
            return records.get(order.get("tenantRepairId")).add(setStatus(order, params, "gmtModify"));
        });
        cloud.api("tuya.m.apartment.tenant.repair.unfinished.get", params -> {
            Object devId = cloud.device(StandInCloud.need(params, "devId")).get("devId");
            for (int i = repairs.size() - 1; i >= 0; i--) {
                JSONObject order = repairs.getJSONObject(i);
                if (devId.equals(order.get("deviceId")) && !FINISHED.contains(order.getInteger("tenantRepairStatus"))) {
                    return order;
                }
            }
            return null;
        });
        cloud.api("tuya.m.apartment.tenant.repair.detail", params -> order(repairs, params, "orderId"));
        cloud.api("tuya.m.apartment.tenant.repair.record.list", params -> {
            JSONObject wrap = new JSONObject();
            wrap.put("data", records.get(order(repairs, params, "orderId").get("tenantRepairId")));
            wrap.put("totalRecord", wrap.getJSONArray("data").size());
            return wrap;
        });
    }

    /**
     * Puts the params' status and the time now under timeKey; answers a copy of the new state.
     */
    private static JSONObject setStatus(JSONObject order, JSONObject params, String timeKey) {
        int status = Integer.parseInt(StandInCloud.need(params, "status"));
        order.put(timeKey, System.currentTimeMillis());
        order.put("tenantRepairStatus", status);
        JSONObject state = new JSONObject();
        state.putAll(order);
        return state;
    }

    private static JSONObject order(JSONArray repairs, JSONObject params, String key) {
        String id = StandInCloud.need(params, key);
        return repairs.stream().map(o -> (JSONObject) o).filter(o -> id.equals(o.get("tenantRepairId"))).findFirst()
                .orElseThrow(() -> StandInCloud.notFound("repair order", id));
    }
}
