/*
 * Declares the scene operations an apartment tenant client uses: creating, editing, listing,
 * running, enabling, disabling, deleting and reordering scenes, plus lookups of the devices,
 * groups, conditions and cities a scene can refer to. Each lookup or change hands its result to a
 * callback instead of returning it, while the create*Task builders return a SceneTask directly.
 * onDestroy is the teardown call.
 */
package com.tuya.apartment.tenant.api.manager;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface IApartmentSceneManager {
    /**
     * The home id is a long, and the created scene comes back through the callback as a SceneBean.
     */
    void createScene(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    /**
     * Takes the scene id as a long, whereas executeScene, enableScene, disableScene and
     * deleteScene take it as a String.
     */
    void modifyScene(long sceneId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback);

    void getTaskDevAndGroupList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback);

    /**
     * Lists task operations for one device by its id; the group variant below takes a group id
     * instead, and both yield TaskListBean lists.
     */
    void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    void getDeviceTaskOperationListByGroup(String groupId, ITuyaResultCallback<List<TaskListBean>> callback);

    void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    void getConditionList(boolean isAll, ITuyaResultCallback<List<ConditionListBean>> callback);

    /**
     * There are three ways to resolve a city: by city index, by country code (which yields a
     * list), or by latitude and longitude passed as strings.
     */
    void getCityByCityIndex(long cityIndex, ITuyaResultCallback<PlaceFacadeBean> callback);

    void getCityListByCountryCode(String countryCode, ITuyaResultCallback<List<PlaceFacadeBean>> callback);

    void getCityByLatLng(String lat, String lon, ITuyaResultCallback<PlaceFacadeBean> callback);

    void executeScene(String sceneId, IResultCallback callback);

    void enableScene(String sceneId, IResultCallback callback);

    void disableScene(String sceneId, IResultCallback callback);

    void deleteScene(String sceneId, IResultCallback callback);

    void sortSceneList(long relId, List<String> ids, IResultCallback callback);


    /**
     * 创建延时的task
     *
     * @param time 延时的时间
     * @param unit 延时的单位
     * @return SceneTask
     */
    SceneTask createDelayTask(int time, int unit);

    /**
     * 创建场景控制设备的task
     *
     * @param name 控制设备名
     * @param dps  dps 指令
     * @return SceneTask
     */
    SceneTask createDpTask(String name, HashMap<String, Object> dps);

    /**
     * 创建场景控制群组的task
     */
    SceneTask createDpGroupTask(long groupId, HashMap<String, Object> map);

    /**
     * 创建普通的task
     */

    SceneTask createSceneTask(SceneBean sceneBean);

    /**
     * 获取设备支持执行的Task对应的文案与操作
     */
    void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    /**
     * 创建后台推送的task
     */
    SceneTask createPushMessage();

    /**
     * 获取场景背景图片的URL
     */
    void getSceneBgs(ITuyaResultCallback<ArrayList<String>> callback);

    /**
     * 销毁
     */
    void onDestroy();
}
