/*
 * Checks the apartment SDK's group and room data manager after a plugin login. It covers group
 * lists, room details with meter readings, a group's detail split into rooms and devices, and the
 * detail cache. Answer collects each call's outcome, and the setup empties the cache so every test
 * starts uncached.
 */
package com.tuya.apartment.tenant.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrodor.example.DartSide;
import com.tuya.apartment.tenant.api.ITuyaApartmentSdk;
import com.tuya.apartment.tenant.api.TuyaApartmentSdk;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceBean;
import com.tuya.apartment.tenant.api.bean.ApartmentGroupHomeBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRoomDetailBean;
import com.tuya.apartment.tenant.api.manager.IGroupRoomDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupRoomDataManagerTest {
    /**
     * The tenant uid passed to every manager call.
     */
    private static final String UID = "ay-tenant-0001";

    private IGroupRoomDataManager manager;

    /**
     * Keeps what a call answered: its result, or its error code.
     */
    static class Answer<T> implements ITuyaResultCallback<T> {
        T result;
        String error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            error = errorCode;
        }
    }

    @Before
    public void startAndLogin() {
        new DartSide().call("login", "countryCode", "86", "phone", "13800138000", "pwd", "tenant-pass-1");
        ITuyaApartmentSdk sdk = TuyaOptimusSdk.getManager(ITuyaApartmentSdk.class);
        // Confirms getManager returns the TuyaApartmentSdk implementation.
        assertTrue(sdk instanceof TuyaApartmentSdk);
        manager = sdk.getGroupRoomDataManager();
        // Empties the cache first, so getAuthGroupDetailFromCache starts out null in each test.
        manager.onDestroy();
    }

    /**
     * Uses the overload taking needRefresh: false may answer from the cache, while true asks for
     * fresh data.
     */
    private ApartmentGroupHomeBean detail(String groupId, boolean needRefresh) {
        Answer<ApartmentGroupHomeBean> answer = new Answer<>();
        manager.getAuthGroupDetail(UID, groupId, answer, needRefresh);
        return answer.result;
    }

    @Test
    public void managerAnswersTheTenantsGroupsAndRooms() {
        Answer<ArrayList<ApartmentGroupHomeBean>> groups = new Answer<>();
        manager.getAuthGroupList(UID, groups);
        assertEquals("Sunrise Apartments", groups.result.get(0).name);
        assertEquals(50002, groups.result.get(1).homeId);

        Answer<ApartmentRoomDetailBean> room = new Answer<>();
        manager.getAuthRoomDetail(UID, "room-a101", room);
        assertEquals(1, room.result.authStatus);
        // Readings come as one list per meter. The first electricity and water entries must match
        // exactly, with a delta of 0.
        assertEquals(153.5, room.result.electricRecordVOList.get(0).consumeAmount, 0);
        assertEquals(8.4, room.result.waterRecordVOList.get(0).consumeAmount, 0);
    }

    @Test
    public void detailBecomesRoomsAndDevicesWithTheirRoomsAuthorisation() {
        ApartmentGroupHomeBean group = detail("grp-lakeside", true);
        assertEquals(50002, group.homeId);
        assertEquals("Block B, Room 202", group.rooms.get(0).name);
        assertEquals("auth-b202", group.rooms.get(0).authId);
        // lock-gate is the group's second device and takes the authorisation, room id, address and
        // type of the room it is listed under.
        ApartmentDeviceBean gate = group.allDeviceList.get(1);
        assertEquals("lock-gate", gate.deviceId);
        assertEquals("auth-b202", gate.authId);
        assertEquals("room-b202", gate.roomId);
        assertEquals("Block B, Room 202", gate.roomAddress);
        assertEquals("2", gate.roomType);
        assertEquals("1", gate.authStatus);
        assertEquals("Courtyard gate lock", gate.getDeviceBean().name);
    }

    @Test
    public void cacheAnswersUnlessARefreshIsAsked() {
        // Before any detail call both caches are empty: null for the group and an empty list for
        // the room.
        assertNull(manager.getAuthGroupDetailFromCache("grp-sunrise"));
        assertEquals(0, manager.getRoomDeviceListFromCache("room-a101").size());
        ApartmentGroupHomeBean first = detail("grp-sunrise", false);
        assertSame(first, manager.getAuthGroupDetailFromCache("grp-sunrise"));
        // One detail call without refresh fills the group cache and each room's device list;
        // room-a101 gets three devices.
        assertEquals(3, manager.getRoomDeviceListFromCache("room-a101").size());
        assertSame(first, detail("grp-sunrise", false));
        Answer<ApartmentGroupHomeBean> refreshed = new Answer<>();
        // The three-argument overload refreshes. It answers a new object, which replaces the
        // cached one, and onDestroy later empties the cache.
        manager.getAuthGroupDetail(UID, "grp-sunrise", refreshed);
        assertNotSame(first, refreshed.result);
        assertSame(refreshed.result, manager.getAuthGroupDetailFromCache("grp-sunrise"));
        manager.onDestroy();
        assertNull(manager.getAuthGroupDetailFromCache("grp-sunrise"));
    }

    @Test
    public void unknownIdsReachOnError() {
        Answer<ApartmentGroupHomeBean> group = new Answer<>();
        manager.getAuthGroupDetail(UID, "grp-none", group);
        // An unknown group, room or tenant gives NOT_FOUND, while a null uid is refused as
        // PARAM_ERROR.
        assertEquals("NOT_FOUND", group.error);
        Answer<ApartmentRoomDetailBean> room = new Answer<>();
        manager.getAuthRoomDetail(UID, "room-none", room);
        assertEquals("NOT_FOUND", room.error);
        Answer<ArrayList<ApartmentGroupHomeBean>> groups = new Answer<>();
        manager.getAuthGroupList("ay-nobody", groups);
        assertEquals("NOT_FOUND", groups.error);
        // The same Answer is reused, so its error field is simply overwritten by this call.
        manager.getAuthGroupList(null, groups);
        assertEquals("PARAM_ERROR", groups.error);
    }
}
