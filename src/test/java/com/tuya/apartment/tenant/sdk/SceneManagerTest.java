/*
 * Checks the apartment SDK's scene manager after a plugin login. It covers creating, renaming,
 * disabling, sorting and deleting a home's scenes, running them against device data points, and
 * the lookups a scene editor uses. Got records both callback kinds. The shared done receiver is
 * reused by calls that report only success or an error code, so its answer reflects the latest
 * call. Delayed tasks are advanced with Robolectric's main looper clock.
 */
package com.tuya.apartment.tenant.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrodor.example.DartSide;
import com.tuya.apartment.tenant.api.ITuyaApartmentSdk;
import com.tuya.apartment.tenant.api.manager.IApartmentSceneManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {
    private DartSide app;
    private IApartmentSceneManager manager;
    private final Got<Object> done = new Got<>();

    /**
     * What a callback got: its result and "ok", or the error code.
     */
    static class Got<T> implements ITuyaResultCallback<T>, IResultCallback {
        T result;
        String answer;

        @Override
        public void onSuccess(T value) {
            result = value;
            answer = "ok";
        }

        /**
         * IResultCallback's no-value success leaves result as it was.
         */
        @Override
        public void onSuccess() {
            answer = "ok";
        }

        @Override
        public void onError(String code, String message) {
            answer = code;
        }
    }

    @Before
    public void startAndLogin() {
        app = new DartSide();
        app.call("login", "countryCode", "86", "phone", "13800138000", "pwd", "tenant-pass-1");
        manager = TuyaOptimusSdk.getManager(ITuyaApartmentSdk.class).getApartmentSceneManager();
    }

    /**
     * Builds a scene from a name and its tasks in order, and returns the receiver so callers can
     * read either result or the error answer.
     */
    private Got<SceneBean> create(long homeId, String name, SceneTask... tasks) {
        SceneBean scene = new SceneBean();
        scene.name = name;
        scene.actions = Arrays.asList(tasks);
        Got<SceneBean> got = new Got<>();
        manager.createScene(homeId, scene, got);
        return got;
    }

    private HashMap<String, Object> dps(String dp, Object value) {
        HashMap<String, Object> dps = new HashMap<>();
        dps.put(dp, value);
        return dps;
    }

    /**
     * Lists a home's scene names in the manager's order and marks disabled ones, for example
     * [Light (off), Open door].
     */
    private String list(long homeId) {
        Got<List<SceneBean>> got = new Got<>();
        manager.getSceneList(homeId, got);
        List<String> names = new ArrayList<>();
        for (SceneBean scene : got.result) {
            names.add(scene.name + (scene.enabled ? "" : " (off)"));
        }
        return names.toString();
    }

    /**
     * Reads done's answer right after the call: ok, or an error code such as NOT_FOUND or
     * SCENE_LOOP.
     */
    private String run(String sceneId) {
        manager.executeScene(sceneId, done);
        return done.answer;
    }

    private Object dp(String devId, String dp) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId).dps.get(dp);
    }

    @Test
    public void jobOneManagesTheScenesOfAHome() {
        // The first scene is kept whole so it can be renamed and saved back; modifyScene takes its
        // id as a long.
        SceneBean unlock = create(50001, "Unlock", manager.createDpTask("lock-a101", dps("6", "01"))).result;
        String light = create(50001, "Light", manager.createDpTask("A-101 ceiling light", dps("1", true))).result.id;
        assertEquals("[Unlock, Light]", list(50001));
        unlock.name = "Open door";
        manager.modifyScene(Long.parseLong(unlock.id), unlock, new Got<>());
        manager.disableScene(light, done);
        manager.sortSceneList(50001, Arrays.asList(light, unlock.id), done);
        assertEquals("[Light (off), Open door]", list(50001));
        manager.deleteScene(light, done);
        assertEquals("[Open door]", list(50001));
        // Deleting the same id a second time answers NOT_FOUND.
        manager.deleteScene(light, done);
        assertEquals("NOT_FOUND", done.answer);
    }

    @Test
    public void jobTwoRunsTheUnlockScene() {
        app.listen("lock-a101");
        app.call("connect", "deviceId", "lock-a101");
        String unlock = create(50001, "Unlock", manager.createDpTask("lock-a101", dps("6", "01"))).result.id;
        assertEquals("ok", run(unlock));
        // Running the scene set dp 6 of the connected lock, just as the plugin's unlock call does.
        assertEquals("01", dp("lock-a101", "6"));
        manager.deleteScene(unlock, done);
        assertEquals("NOT_FOUND", run(unlock));
    }

    @Test
    public void jobThreeLooksUpWhatAScenesCanUse() {
        Got<SceneTaskGroupDevice> home = new Got<>();
        manager.getTaskDevAndGroupList(50001, home);
        assertEquals(3, home.result.devices.size());
        Got<List<TaskListBean>> ops = new Got<>();
        manager.getDeviceTaskOperationList("lock-a101", ops);
        assertEquals("Unlock", ops.result.get(0).name);
        Got<List<ConditionListBean>> conditions = new Got<>();
        manager.getConditionList(true, conditions);
        assertEquals(4, conditions.result.size());
        Got<PlaceFacadeBean> city = new Got<>();
        manager.getCityByCityIndex(310100, city);
        assertEquals("Shanghai", city.result.city);
        Got<List<PlaceFacadeBean>> cities = new Got<>();
        manager.getCityListByCountryCode("DE", cities);
        assertEquals("Berlin", cities.result.get(0).city);
        manager.getCityByLatLng("30.3", "120.2", city);
        assertEquals("Hangzhou", city.result.city);
        Got<ArrayList<String>> bgs = new Got<>();
        manager.getSceneBgs(bgs);
        assertEquals(2, bgs.result.size());
    }

    @Test
    public void executeSceneRunsEachKindOfTaskInOrder() {
        // Only lock-a101 is connected at first, so the group task fails the first run with
        // DEVICE_OFFLINE until lock-gate is connected too.
        app.listen("lock-a101");
        app.call("connect", "deviceId", "lock-a101");
        SceneBean light = create(50001, "Light", manager.createDpTask("light-a101", dps("1", true))).result;
        // Tasks run in list order: group unlock, the Light scene, light off, a push, a delay, and
        // Light again once the delay ends.
        String evening = create(50001, "Evening", manager.createDpGroupTask(7001, dps("6", "01")),
                manager.createSceneTask(light), manager.createDpTask("light-a101", dps("1", false)),
                manager.createPushMessage(), manager.createDelayTask(1, 1), manager.createSceneTask(light)).result.id;
        assertEquals("DEVICE_OFFLINE", run(evening));
        app.listen("lock-gate");
        app.call("connect", "deviceId", "lock-gate");
        assertEquals("ok", run(evening));
        assertEquals("[01, 01, false]", Arrays.asList(dp("lock-a101", "6"), dp("lock-gate", "6"), dp("light-a101", "1")).toString());
        // After 59 seconds the light is still off, and one more second turns it on, so this delay
        // ends at 60 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(false, dp("light-a101", "1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(true, dp("light-a101", "1"));
    }

    @Test
    public void scenesKeepToTheirHomeAndOrder() {
        SceneBean a = create(50001, "A").result;
        SceneBean b = create(50001, "B", manager.createSceneTask(a)).result;
        String c = create(50001, "C").result.id;
        String d = create(50002, "D").result.id;
        // The duplicate c counts once, and the unlisted A follows the listed scenes, giving C, B,
        // A.
        manager.sortSceneList(50001, Arrays.asList(c, b.id, c), done);
        assertEquals("[C, B, A][D]", list(50001) + list(50002));
        // A scene from home 50002 cannot be sorted into 50001.
        manager.sortSceneList(50001, Arrays.asList(d), done);
        assertEquals("NOT_FOUND", done.answer);
        // lock-b202 is refused for home 50001, and 49999 is not a known home, so both creations
        // answer NOT_FOUND.
        assertEquals("NOT_FOUND", create(50001, "B-202", manager.createDpTask("lock-b202", dps("6", "01"))).answer);
        assertEquals("NOT_FOUND", create(49999, "Unknown home").answer);
        // A now runs B, which already runs A, and executing B reports SCENE_LOOP.
        a.actions = Arrays.asList(manager.createSceneTask(b));
        manager.modifyScene(Long.parseLong(a.id), a, new Got<>());
        assertEquals("SCENE_LOOP", run(b.id));
    }

    @Test
    public void lookupsFindTheNearestCityAndAnswerErrors() {
        Got<PlaceFacadeBean> city = new Got<>();
        manager.getCityByLatLng("31.0", "121.0", city);
        assertEquals("Shanghai", city.result.city);
        manager.getCityByLatLng("north", "0", city);
        assertEquals("PARAM_ERROR", city.answer);
        Got<List<ConditionListBean>> conditions = new Got<>();
        // false gives 2 conditions, where true gave 4.
        manager.getConditionList(false, conditions);
        assertEquals(2, conditions.result.size());
        Got<List<TaskListBean>> ops = new Got<>();
        manager.getDeviceTaskOperationListByGroup("7001", ops);
        assertEquals(2, ops.result.size());
        // ops is reused, so its answer now holds this call's NOT_FOUND.
        manager.getDeviceConditionOperationList("nope", ops);
        assertEquals("NOT_FOUND", ops.answer);
    }
}
