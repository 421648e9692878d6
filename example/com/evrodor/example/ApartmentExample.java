package com.evrodor.example;

import com.tuya.apartment.tenant.api.ITuyaApartmentSdk;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceBean;
import com.tuya.apartment.tenant.api.bean.ApartmentGroupHomeBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomDetailBean;
import com.tuya.apartment.tenant.api.bean.BaseRoomDataListBean;
import com.tuya.apartment.tenant.api.manager.IGroupRoomDataManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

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
        final String call;
        T result;

        Print(String call) {
            this.call = call;
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            System.out.println(call + ": " + (result instanceof String || result instanceof Boolean ? result : "ok"));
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
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        ITuyaApartmentSdk sdk = TuyaOptimusSdk.getManager(ITuyaApartmentSdk.class);

        IGroupRoomDataManager groups = sdk.getGroupRoomDataManager();
        Print<ArrayList<ApartmentGroupHomeBean>> list = new Print<>("getAuthGroupList");
        groups.getAuthGroupList(uid, list);
        for (ApartmentGroupHomeBean group : list.result) {
            System.out.println("group " + group.groupId + " " + group.name + ", home " + group.homeId);
        }
        Print<ApartmentGroupHomeBean> detail = new Print<>("getAuthGroupDetail");
        groups.getAuthGroupDetail(uid, list.result.get(0).groupId, detail);
        for (ApartmentRoomBean room : detail.result.rooms) {
            System.out.println("room " + room.roomId + " " + room.name);
            for (ApartmentDeviceBean device : groups.getRoomDeviceListFromCache(room.roomId)) {
                System.out.println("  device " + device.deviceId + " " + device.getDeviceBean().name);
            }
        }
        Print<ApartmentRoomDetailBean> room = new Print<>("getAuthRoomDetail");
        groups.getAuthRoomDetail(uid, detail.result.rooms.get(0).roomId, room);
        for (BaseRoomDataListBean reading : room.result.electricRecordVOList) {
            System.out.println("electricity used: " + reading.consumeAmount);
        }
        groups.getAuthGroupDetail(uid, "grp-none", new Print<ApartmentGroupHomeBean>("getAuthGroupDetail grp-none"));
    }
}
