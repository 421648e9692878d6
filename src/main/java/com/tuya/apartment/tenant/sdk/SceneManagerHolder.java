/*
 * Each query and change becomes one cloud request under the "tuya.m.apartment.tenant.scene."
 * prefix, sent through CloudRequest. The task builders make SceneTask values locally with no
 * request: the caller adds them to a SceneBean's actions and sends that bean with createScene or
 * modifyScene. Calls with no answer value use IResultCallback, adapted from the typed request.
 */
package com.tuya.apartment.tenant.sdk;

import static com.tuya.apartment.tenant.sdk.CloudRequest.param;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.apartment.tenant.api.manager.IApartmentSceneManager;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the scene manager, which keeps no state: the cloud keeps each home's scenes in order and
 * runs them. A SceneTask's type says what it does: "delay" waits its seconds, "dp" publishes its
 * dps to the device targetId, "groupDp" to each device of the group targetId, "scene" runs the
 * scene targetId, "push" sends a push message.
 */
public class SceneManagerHolder implements IApartmentSceneManager {

    /**
     * One shared instance, handed out by getInstance.
     */
    private static final SceneManagerHolder INSTANCE = new SceneManagerHolder();

    /**
     * Built once and shared by both dp list calls, since they parse the same list type.
     */
    private static final Type DP_LIST = new TypeReference<List<TaskListBean>>() {
    }.getType();

    public static IApartmentSceneManager getInstance() {
        return INSTANCE;
    }

    /**
     * api is only the name's last part, such as "add" or "dp.list".
     */
    private static <T> void request(String api, Map<String, Object> param, Type type, ITuyaResultCallback<T> callback) {
        CloudRequest.request("tuya.m.apartment.tenant.scene." + api, param, type, callback);
    }

    /**
     * Parses the answer as a plain Object and then drops it, reporting only success or the error
     * code and message.
     */
    private static void request(String api, Map<String, Object> param, final IResultCallback callback) {
        request(api, param, Object.class, new ITuyaResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void createScene(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        // The whole scene is sent as a JSON string in a single parameter, and the saved scene
        // comes back parsed as a SceneBean.
        request("add", param("homeId", homeId, "scene", JSON.toJSONString(sceneBean)), SceneBean.class, callback);
    }

    @Override
    public void modifyScene(long sceneId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        // Same as add, but keyed by sceneId, so the cloud updates that scene.
        request("update", param("sceneId", sceneId, "scene", JSON.toJSONString(sceneBean)), SceneBean.class, callback);
    }

    @Override
    public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
        request("list", param("homeId", homeId), new TypeReference<List<SceneBean>>() {
        }.getType(), callback);
    }

    @Override
    public void getTaskDevAndGroupList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback) {
        request("target.list", param("homeId", homeId), SceneTaskGroupDevice.class, callback);
    }

    @Override
    public void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
        // Same API as the group form below; only the parameter name, devId or groupId, tells them
        // apart.
        request("dp.list", param("devId", devId), DP_LIST, callback);
    }

    @Override
    public void getDeviceTaskOperationListByGroup(String groupId, ITuyaResultCallback<List<TaskListBean>> callback) {
        request("dp.list", param("groupId", groupId), DP_LIST, callback);
    }

    @Override
    public void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
        request("device.list", param("homeId", homeId), new TypeReference<List<DeviceBean>>() {
        }.getType(), callback);
    }

    @Override
    public void getConditionList(boolean isAll, ITuyaResultCallback<List<ConditionListBean>> callback) {
        request("condition.list", param("isAll", isAll), new TypeReference<List<ConditionListBean>>() {
        }.getType(), callback);
    }

    @Override
    public void getCityByCityIndex(long cityIndex, ITuyaResultCallback<PlaceFacadeBean> callback) {
        // cityIndex is sent under the name cityId.
        request("city.get", param("cityId", cityIndex), PlaceFacadeBean.class, callback);
    }

    @Override
    public void getCityListByCountryCode(String countryCode, ITuyaResultCallback<List<PlaceFacadeBean>> callback) {
        request("city.list", param("countryCode", countryCode), new TypeReference<List<PlaceFacadeBean>>() {
        }.getType(), callback);
    }

    @Override
    public void getCityByLatLng(String lat, String lon, ITuyaResultCallback<PlaceFacadeBean> callback) {
        request("city.nearest", param("lat", lat, "lon", lon), PlaceFacadeBean.class, callback);
    }

    @Override
    public void executeScene(String sceneId, IResultCallback callback) {
        // The answer's value is dropped; only success or error reaches the caller.
        request("execute", param("sceneId", sceneId), callback);
    }

    @Override
    public void enableScene(String sceneId, IResultCallback callback) {
        // Enable and disable share the "status" API and differ only in the enabled flag.
        request("status", param("sceneId", sceneId, "enabled", true), callback);
    }

    @Override
    public void disableScene(String sceneId, IResultCallback callback) {
        request("status", param("sceneId", sceneId, "enabled", false), callback);
    }

    @Override
    public void deleteScene(String sceneId, IResultCallback callback) {
        request("remove", param("sceneId", sceneId), callback);
    }

    @Override
    public void sortSceneList(long relId, List<String> ids, IResultCallback callback) {
        // relId is sent as homeId and the ids as one JSON array string; the order of ids is the
        // order sent.
        request("sort", param("homeId", relId, "ids", JSON.toJSONString(ids)), callback);
    }

    /**
     * Fills only type, targetId and dps; delay tasks set seconds themselves.
     */
    private static SceneTask task(String type, String targetId, Map<String, Object> dps) {
        SceneTask task = new SceneTask();
        task.type = type;
        task.targetId = targetId;
        task.dps = dps;
        return task;
    }

    /**
     * unit: 0 seconds, 1 minutes, 2 hours.
     */
    @Override
    public SceneTask createDelayTask(int time, int unit) {
        // Seconds per unit, indexed by unit: time 5 with unit 1 gives 300 seconds. A unit outside
        // 0 to 2 throws ArrayIndexOutOfBoundsException.
        int[] seconds = {1, 60, 3600};
        SceneTask task = task("delay", null, null);
        // The long cast keeps a large product from overflowing an int, for example 1000000 hours.
        task.seconds = (long) time * seconds[unit];
        return task;
    }

    /**
     * name is the device's id or its name; the cloud keeps the id when the scene is saved.
     */
    @Override
    public SceneTask createDpTask(String name, HashMap<String, Object> dps) {
        // The dps map is put in the task as it is and is not copied.
        return task("dp", name, dps);
    }

    @Override
    public SceneTask createDpGroupTask(long groupId, HashMap<String, Object> map) {
        // The group id becomes targetId as a decimal string.
        return task("groupDp", String.valueOf(groupId), map);
    }

    @Override
    public SceneTask createSceneTask(SceneBean sceneBean) {
        // Targets the given scene's id; that bean must already carry an id.
        return task("scene", sceneBean.id, null);
    }

    @Override
    public void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
        // Reuses the task operation list, so conditions and tasks get the same dp list for a
        // device.
        getDeviceTaskOperationList(devId, callback);
    }

    @Override
    public SceneTask createPushMessage() {
        // A push task carries no target and no dps.
        return task("push", null, null);
    }

    @Override
    public void getSceneBgs(ITuyaResultCallback<ArrayList<String>> callback) {
        // Sends an empty parameter map.
        request("bg.list", param(), new TypeReference<ArrayList<String>>() {
        }.getType(), callback);
    }

    @Override
    public void onDestroy() {
        // nothing to release: the scenes and their runs are the cloud's
    }
}
