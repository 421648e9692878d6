/*
 * Answers the tenant scene calls in process from cloud.data, where the Tuya cloud answers them on
 * its servers. Execute runs a scene's tasks inside the app, publishing dp tasks through
 * cloud.newDevice. Delays are posted to the app's main looper, so delayed tasks never run if the
 * process ends first.
 */
package com.tuya.smart.home.sdk;

import static com.tuya.smart.home.sdk.StandInCloud.need;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in cloud: the scenes of a home, in order in "scenes", and what they can use. A saved dp
 * task names a device of the home by id or name and keeps its id. A scene runs its tasks in
 * order, those after a delay on the main looper once the delay has passed.
 */
class SceneApis {
    private static final String TAG = "SceneApis";

    static void register(final StandInCloud cloud) {
        String api = "tuya.m.apartment.tenant.scene.";
        JSONArray scenes = cloud.data.getJSONArray("scenes");
        JSONArray groups = cloud.data.getJSONArray("deviceGroups");
        JSONArray cities = cloud.data.getJSONArray("cities");
        JSONArray conditions = cloud.data.getJSONArray("conditions");
        cloud.api(api + "add", params -> {
            long homeId = home(cloud, params);
            JSONObject scene = checked(cloud, homeId, params);
            scene.put("id", String.valueOf(cloud.newId()));
            scene.put("homeId", homeId);
            scene.put("enabled", true);
            scenes.add(scene);
            return scene;
        });
        cloud.api(api + "update", params -> {
            JSONObject old = first(scenes, "id", params.get("sceneId"));
            JSONObject scene = checked(cloud, old.getLongValue("homeId"), params);
            for (String key : new String[]{"id", "homeId", "enabled"}) {
                scene.put(key, old.get(key));
            }
            scenes.set(scenes.indexOf(old), scene);
            return scene;
        });
        cloud.api(api + "list", params -> where(scenes, "homeId", home(cloud, params)));
        cloud.api(api + "remove", params -> scenes.remove(first(scenes, "id", params.get("sceneId"))));
        cloud.api(api + "status", params -> {
            first(scenes, "id", params.get("sceneId")).put("enabled", Boolean.valueOf(need(params, "enabled")));
            return true;
        });
        cloud.api(api + "sort", params -> {
            // the scenes named, in that order, then the home's others as they were
            JSONArray own = where(scenes, "homeId", home(cloud, params));
            Set<Object> ordered = new LinkedHashSet<>();
            for (String id : JSON.parseArray(need(params, "ids"), String.class)) {
                ordered.add(first(own, "id", id));
            }
            ordered.addAll(own);
            scenes.removeAll(ordered);
            return scenes.addAll(ordered);
        });
        cloud.api(api + "execute", params -> {
            run(cloud, first(scenes, "id", params.get("sceneId")), 0, 0);
            return true;
        });
        cloud.api(api + "device.list", params -> devices(cloud, home(cloud, params)));
        cloud.api(api + "target.list", params -> {
            long homeId = home(cloud, params);
            JSONObject answer = new JSONObject();
            answer.put("devices", devices(cloud, homeId));
            answer.put("groups", where(groups, "homeId", homeId));
            return answer;
        });
        cloud.api(api + "dp.list", params -> {
            // a group's devices are of one kind: its first device's schema is the group's
            String devId = params.containsKey("groupId")
                    ? first(groups, "id", params.get("groupId")).getJSONArray("devIds").getString(0)
                    : need(params, "devId");
            return cloud.data.getJSONObject("schemas").get(cloud.device(devId).getString("category"));
        });
        // not all: the kinds that need no weather
        cloud.api(api + "condition.list", params -> Boolean.parseBoolean(need(params, "isAll"))
                ? conditions : where(conditions, "weather", null));
        cloud.api(api + "city.get", params -> first(cities, "cityId", need(params, "cityId")));
        cloud.api(api + "city.list", params -> where(cities, "countryCode", need(params, "countryCode")));
        cloud.api(api + "city.nearest", params -> {
            double lat = radians(params, "lat");
            double lon = radians(params, "lon");
            double best = -2;
            JSONObject nearest = null;
            // the largest cosine of the central angle is the shortest great-circle distance
            for (Object item : cities) {
                JSONObject city = (JSONObject) item;
                double cityLat = Math.toRadians(city.getDoubleValue("lat"));
                double cos = Math.sin(lat) * Math.sin(cityLat)
                        + Math.cos(lat) * Math.cos(cityLat) * Math.cos(lon - Math.toRadians(city.getDoubleValue("lon")));
                if (cos > best) {
                    best = cos;
                    nearest = city;
                }
            }
            return nearest;
        });
        cloud.api(api + "bg.list", params -> cloud.data.get("sceneBgs"));
    }

    /**
     * The items whose key holds value, compared as text; null matches a missing key.
     */
    private static JSONArray where(JSONArray list, String key, Object value) {
        JSONArray found = new JSONArray();
        for (Object item : list) {
            if (String.valueOf(((JSONObject) item).get(key)).equals(String.valueOf(value))) {
                found.add(item);
            }
        }
        return found;
    }

    private static JSONObject first(JSONArray list, String key, Object value) {
        JSONArray found = where(list, key, value);
        if (value == null || found.isEmpty()) {
            throw StandInCloud.notFound(key, String.valueOf(value));
        }
        return found.getJSONObject(0);
    }

    private static long home(StandInCloud cloud, JSONObject params) {
        long homeId = Long.parseLong(need(params, "homeId"));
        if (where(cloud.data.getJSONArray("groups"), "homeId", homeId).isEmpty()) {
            throw StandInCloud.notFound("home", String.valueOf(homeId));
        }
        return homeId;
    }

    private static JSONArray devices(StandInCloud cloud, long homeId) {
        JSONArray devices = new JSONArray();
        for (Object group : where(cloud.data.getJSONArray("groups"), "homeId", homeId)) {
            for (Object room : ((JSONObject) group).getJSONArray("rooms")) {
                for (Object devId : ((JSONObject) room).getJSONArray("devices")) {
                    if (!devices.contains(cloud.device((String) devId))) {
                        devices.add(cloud.device((String) devId));
                    }
                }
            }
        }
        return devices;
    }

    private static JSONObject checked(StandInCloud cloud, long homeId, JSONObject params) {
        JSONObject scene = JSON.parseObject(need(params, "scene"));
        need(scene, "name");
        scene.putIfAbsent("actions", new JSONArray());
        for (Object task : scene.getJSONArray("actions")) {
            if ("dp".equals(((JSONObject) task).get("type"))) {
                ((JSONObject) task).put("targetId", deviceOf(cloud, homeId, ((JSONObject) task).getString("targetId")));
            }
        }
        return scene;
    }

    private static String deviceOf(StandInCloud cloud, long homeId, String idOrName) {
        for (Object item : devices(cloud, homeId)) {
            JSONObject device = (JSONObject) item;
            if (device.getString("devId").equals(idOrName) || device.getString("name").equals(idOrName)) {
                return device.getString("devId");
            }
        }
        throw StandInCloud.notFound("device of home " + homeId, idOrName);
    }

    private static double radians(JSONObject params, String key) {
        try {
            return Math.toRadians(Double.parseDouble(need(params, key)));
        } catch (NumberFormatException e) {
            throw new StandInCloud.CloudError("PARAM_ERROR", key + " is not a number");
        }
    }

    /**
     * Runs the scene's tasks from the index from; more than 8 scene tasks in a chain are a loop.
     */
    private static void run(StandInCloud cloud, JSONObject scene, int from, int depth) {
        if (depth > 8) {
            throw new StandInCloud.CloudError("SCENE_LOOP", "scene " + scene.get("id") + " runs itself");
        }
        JSONArray tasks = scene.getJSONArray("actions");
        for (int i = from; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            Object target = task.get("targetId");
            int next = i + 1;
            switch (task.getString("type")) {
                case "delay":
                    // A delay holds the rest of the scene in a Handler post in this process,
                    // rather than having the cloud keep the timing.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        try {
                            run(cloud, scene, next, depth);
                        } catch (StandInCloud.CloudError e) {
                            Log.i(TAG, "delayed tasks: " + e.getMessage());
                        }
                    }, task.getLongValue("seconds") * 1000);
                    return;
                case "dp":
                    publish(cloud, (String) target, task);
                    break;
                case "groupDp":
                    for (Object devId : first(cloud.data.getJSONArray("deviceGroups"), "id", target).getJSONArray("devIds")) {
                        publish(cloud, (String) devId, task);
                    }
                    break;
                case "scene":
                    run(cloud, first(cloud.data.getJSONArray("scenes"), "id", target), 0, depth + 1);
                    break;
                case "push":
                    // A push task only writes a log line here, where the Tuya cloud sends a
                    // message to the user's app.
                    Log.i(TAG, "push message: scene " + scene.get("name") + " ran");
                    break;
                default:
                    throw new StandInCloud.CloudError("PARAM_ERROR", "unknown task type " + task.get("type"));
            }
        }
    }

    private static void publish(StandInCloud cloud, String devId, JSONObject task) {
        cloud.newDevice(devId).publishDps(JSON.toJSONString(task.get("dps")), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new StandInCloud.CloudError(code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
