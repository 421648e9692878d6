/*
 * Answers the lock member, unlock mode and dynamic password calls in process from the members held
 * in cloud.data, where the Tuya cloud answers them over the network. Unlock modes that are added,
 * renamed or removed change only those in-memory objects and reach no lock.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in cloud: the lock members, their unlock modes and the dynamic lock password.
 */
class LockApis {

    static void register(final StandInCloud cloud) {
        cloud.api("tuya.m.device.lock.member.get", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                return member(cloud, params);
            }
        });
        cloud.api("tuya.m.device.lock.opmode.sync.rise", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                cloud.device(StandInCloud.need(params, "devId"));
                return true;
            }
        });
        cloud.api("tuya.m.device.member.opmode.list", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                String opmode = params.getString("opmode");
                JSONArray list = new JSONArray();
                for (Object mode : member(cloud, params).getJSONArray("unlockModes")) {
                    if (opmode == null || opmode.equals(((JSONObject) mode).getString("opmode"))) {
                        list.add(mode);
                    }
                }
                return list;
            }
        });
        cloud.api("tuya.m.device.member.lock.opmode.add", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                String[] unlockId = StandInCloud.need(params, "unlockId").split("-");
                if (unlockId.length != 2) {
                    throw new StandInCloud.CloudError("PARAM_ERROR", "unlockId is not <opmode>-<value>");
                }
                JSONObject mode = new JSONObject();
                mode.put("opmodeId", String.valueOf(cloud.newId()));
                mode.put("opmode", unlockId[0]);
                mode.put("opmodeValue", unlockId[1]);
                mode.put("unlockName", params.getString("unlockName"));
                member(cloud, params).getJSONArray("unlockModes").add(mode);
                return mode.getString("opmodeId");
            }
        });
        cloud.api("tuya.m.device.member.opmode.update", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                unlockMode(cloud, params).put("unlockName", StandInCloud.need(params, "unlockName"));
                return true;
            }
        });
        cloud.api("tuya.m.device.member.opmode.remove", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                JSONObject mode = unlockMode(cloud, params);
                return member(cloud, params).getJSONArray("unlockModes").remove(mode);
            }
        });
        cloud.api("tuya.m.device.lock.dynapwd.get", new StandInCloud.Api() {
            @Override
            public Object answer(JSONObject params) {
                String devId = StandInCloud.need(params, "devId");
                if (!"ms".equals(cloud.device(devId).getString("category"))) {
                    throw StandInCloud.notFound("lock", devId);
                }
                // a password of 8 digits, drawn from the lock and the current 5-minute window
                long window = System.currentTimeMillis() / 300000;
                JSONObject result = new JSONObject();
                // The password is only a hash of the device id and the current 5-minute window,
                // and no lock knows or checks it.
                result.put("dynamicPassword", String.format("%08d", Math.floorMod((devId + "/" + window).hashCode(), 100000000)));
                return result;
            }
        });
    }

    /**
     * The member for devId and authBatchId, with its unlockModes.
     */
    private static JSONObject member(StandInCloud cloud, JSONObject params) {
        String devId = StandInCloud.need(params, "devId");
        String authBatchId = StandInCloud.need(params, "authBatchId");
        JSONObject members = cloud.data.getJSONObject("members").getJSONObject(devId);
        JSONObject member = members == null ? null : members.getJSONObject(authBatchId);
        if (member == null) {
            throw StandInCloud.notFound("member of " + devId + " for", authBatchId);
        }
        if (!member.containsKey("unlockModes")) {
            member.put("unlockModes", new JSONArray());
        }
        return member;
    }

    private static JSONObject unlockMode(StandInCloud cloud, JSONObject params) {
        String opmodeId = StandInCloud.need(params, "opmodeId");
        for (Object mode : member(cloud, params).getJSONArray("unlockModes")) {
            if (opmodeId.equals(((JSONObject) mode).getString("opmodeId"))) {
                return (JSONObject) mode;
            }
        }
        throw StandInCloud.notFound("unlock mode", opmodeId);
    }
}
