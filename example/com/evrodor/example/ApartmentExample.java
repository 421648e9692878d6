/*
 * Runs one JUnit test under Robolectric that drives the app through DartSide and then calls the
 * apartment SDK managers directly, printing each answer through the Print callback. Login and
 * connect go over the plugin channel first, so the user instance has a uid for the group and room
 * calls. Group detail must come before getRoomDeviceListFromCache, because that method reads only
 * the groups the manager has cached. The order id from addRepair feeds every later repair call,
 * and the scene's home id comes from the group detail.
 */
package com.evrodor.example;

import com.tuya.apartment.tenant.api.ITuyaApartmentSdk;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceBean;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceRepairDetailBean;
import com.tuya.apartment.tenant.api.bean.ApartmentGroupHomeBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairRecordBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairRecordBeanWrap;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairTypeBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomDetailBean;
import com.tuya.apartment.tenant.api.bean.BaseRoomDataListBean;
import com.tuya.apartment.tenant.api.manager.IApartmentSceneManager;
import com.tuya.apartment.tenant.api.manager.IDeviceRepairManager;
import com.tuya.apartment.tenant.api.manager.IGroupRoomDataManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Starts the app, signs in through the channel, then uses the apartment SDK's calls that the
 * plugin doesn't make: the tenant's groups, one group's rooms and devices, one room's detail,
 * a repair followed to its end, and a scene that unlocks a lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ApartmentExample {

    /**
     * Prints what a call answers.
     */
    static class Print<T> implements ITuyaResultCallback<T> {
        /**
         * Label put before each printed line so answers from different calls can be told apart.
         */
        final String call;
        /**
         * Stays null until onSuccess runs, and onError leaves it null, so code that dereferences
         * it after a failed call throws NullPointerException.
         */
        T result;

        Print(String call) {
            this.call = call;
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            // Strings, Booleans and null are printed as they are and any other value as "ok"; for
            // example, a Boolean true answer to changeRepairState 2 prints "changeRepairState 2:
            // true".
            System.out.println(call + ": " + (result == null || result instanceof String || result instanceof Boolean ? result : "ok"));
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            System.out.println(call + ": error " + errorCode + " " + errorMessage);
        }
    }

    @Test
    public void run() {
        DartSide app = new DartSide();
        app.call("login", "countryCode", "86", "phone", "13800138000", "pwd", "tenant-pass-1");
        app.listen("lock-a101");
        app.call("connect", "deviceId", "lock-a101");
        // The uid of the user signed in above is what every group and room call below passes as
        // apartmentId.
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        ITuyaApartmentSdk sdk = TuyaOptimusSdk.getManager(ITuyaApartmentSdk.class);

        IGroupRoomDataManager groups = sdk.getGroupRoomDataManager();
        Print<ArrayList<ApartmentGroupHomeBean>> list = new Print<>("getAuthGroupList");
        groups.getAuthGroupList(uid, list);
        // This loop reads the result right after the call, so the callback must have run before
        // the call returns; a failed or late answer leaves result null at this point.
        for (ApartmentGroupHomeBean group : list.result) {
            System.out.println("group " + group.groupId + " " + group.name + ", home " + group.homeId);
        }
        Print<ApartmentGroupHomeBean> detail = new Print<>("getAuthGroupDetail");
        groups.getAuthGroupDetail(uid, list.result.get(0).groupId, detail);
        for (ApartmentRoomBean room : detail.result.rooms) {
            System.out.println("room " + room.roomId + " " + room.name);
            // getRoomDeviceListFromCache answers only from the groups cached by
            // getAuthGroupDetail, so it must come after that call; a room it does not know gives
            // an empty list.
            for (ApartmentDeviceBean device : groups.getRoomDeviceListFromCache(room.roomId)) {
                System.out.println("  device " + device.deviceId + " " + device.getDeviceBean().name);
            }
        }
        Print<ApartmentRoomDetailBean> room = new Print<>("getAuthRoomDetail");
        // The first room of the detailed group is the one asked for, so the group detail must have
        // at least one room.
        groups.getAuthRoomDetail(uid, detail.result.rooms.get(0).roomId, room);
        for (BaseRoomDataListBean reading : room.result.electricRecordVOList) {
            System.out.println("electricity used: " + reading.consumeAmount);
        }
        // Its result is never read, so whatever comes back for this group id is only printed.
        groups.getAuthGroupDetail(uid, "grp-none", new Print<ApartmentGroupHomeBean>("getAuthGroupDetail grp-none"));

        IDeviceRepairManager repairs = sdk.getDeviceRepairManager();
        Print<ArrayList<ApartmentRepairTypeBean>> types = new Print<>("getTenantRepairTypeList");
        repairs.getTenantRepairTypeList(types);
        for (ApartmentRepairTypeBean type : types.result) {
            System.out.println("repair type " + type.faultType + " " + type.faultName);
        }
        Print<String> order = new Print<>("addRepair lock-a101, type 2, status 1 (submitted)");
        // The order id comes back as a String in order.result, and every later repair call uses
        // it; the trailing empty string is the files argument.
        repairs.addRepair("lock-a101", "2", "the handle sticks", 1, "", order);
        // Each pass first prints the open order and its status, then moves it to the next status,
        // 2 and then 3, so the printed status is always the one from before that pass's change.
        for (int status : new int[]{2, 3}) {
            Print<ApartmentDeviceRepairDetailBean> open = new Print<>("getUnfinishedRepair lock-a101");
            repairs.getUnfinishedRepair("lock-a101", open);
            System.out.println("  order " + open.result.tenantRepairId + ", status " + open.result.tenantRepairStatus);
            repairs.changeRepairState(order.result, status, new Print<Boolean>("changeRepairState " + status));
        }
        // The result of this last check is not read, so a null or error answer after status 3 is
        // only printed.
        repairs.getUnfinishedRepair("lock-a101", new Print<ApartmentDeviceRepairDetailBean>("getUnfinishedRepair lock-a101"));
        Print<ApartmentDeviceRepairDetailBean> repair = new Print<>("getRepairDetail " + order.result);
        repairs.getRepairDetail(order.result, repair);
        System.out.println("  " + repair.result.deviceName + " in " + repair.result.roomAddress + ": " + repair.result.note);
        Print<ApartmentRepairRecordBeanWrap> record = new Print<>("getRepairRecord " + order.result);
        repairs.getRepairRecord(order.result, record);
        // Prints each recorded state of the order, as the cloud lists them in the wrapper's data.
        for (ApartmentRepairRecordBean state : record.result.data) {
            System.out.println("  status " + state.tenantRepairStatus);
        }

        final IApartmentSceneManager scenes = sdk.getApartmentSceneManager();
        HashMap<String, Object> unlock = new HashMap<>();
        // The dp map is keyed by dp id as a string; createDpTask wraps it in a "dp" task that
        // targets lock-a101.
        unlock.put("6", "01");
        SceneBean scene = new SceneBean();
        scene.name = "Unlock A-101";
        scene.actions = Collections.singletonList(scenes.createDpTask("lock-a101", unlock));
        Print<SceneBean> created = new Print<>("createScene " + scene.name);
        // The home id comes from the group detail fetched earlier, which toGroupHomeBean fills
        // from its rooms.
        scenes.createScene(detail.result.homeId, scene, created);
        // created.result.id is the id the cloud gave the saved scene; executeScene's callback
        // carries no value, only success or error.
        scenes.executeScene(created.result.id, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                System.out.println("executeScene: error " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                // Reads the dp from the SDK's local device data rather than from the scene's
                // answer, so it shows what that data holds once execution is reported.
                System.out.println("executeScene: lock-a101 dp 6 is " + TuyaHomeSdk.getDataInstance().getDeviceBean("lock-a101").dps.get("6"));
            }
        });
    }
}
