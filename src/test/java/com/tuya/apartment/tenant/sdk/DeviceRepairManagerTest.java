/*
 * Exercises the apartment SDK's repair manager after a plugin login. It opens repair orders for
 * devices, moves them through statuses, and reads back the unfinished order, details and status
 * history. Every manager call goes through answer, which passes in one callback and returns what
 * that callback received. The tests therefore rely on the manager calling back before it returns.
 */
package com.tuya.apartment.tenant.sdk;

import static org.junit.Assert.assertEquals;

import com.evrodor.example.DartSide;
import com.tuya.apartment.tenant.api.ITuyaApartmentSdk;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceRepairDetailBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairRecordBean;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairRecordBeanWrap;
import com.tuya.apartment.tenant.api.bean.ApartmentRepairTypeBean;
import com.tuya.apartment.tenant.api.manager.IDeviceRepairManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class DeviceRepairManagerTest {
    private IDeviceRepairManager manager;

    @Before
    public void startAndLogin() {
        // The DartSide is dropped right away; only the login it performs matters for the manager
        // fetched next.
        new DartSide().call("login", "countryCode", "86", "phone", "13800138000", "pwd", "tenant-pass-1");
        manager = TuyaOptimusSdk.getManager(ITuyaApartmentSdk.class).getDeviceRepairManager();
    }

    /** The call's value, or its error code. */
    private static Object answer(Consumer<ITuyaResultCallback> call) {
        // A one-slot array lets the anonymous callback hand its value out, because a captured
        // local must be effectively final. If neither callback runs, the slot stays null.
        Object[] answer = new Object[1];
        call.accept(new ITuyaResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On error the slot holds the code, for example NOT_FOUND, in place of a result.
                answer[0] = errorCode;
            }
        });
        return answer[0];
    }

    private String open(String devId, String typeId) {
        // Opens an order with note sticks and fixed other fields. The answer is the new order's
        // id, or an error code.
        return (String) answer(cb -> manager.addRepair(devId, typeId, "sticks", 1, "", cb));
    }

    private Object change(String id, int status) {
        return answer(cb -> manager.changeRepairState(id, status, cb));
    }

    private Object unfinished(String devId) {
        Object detail = answer(cb -> manager.getUnfinishedRepair(devId, cb));
        // Reduces a found detail to its tenantRepairId so it can be compared with ids from open.
        // Null and error codes pass through unchanged.
        return detail instanceof ApartmentDeviceRepairDetailBean ? ((ApartmentDeviceRepairDetailBean) detail).tenantRepairId : detail;
    }

    /** The record as "<totalRecord>:<each state's status>". */
    private String record(String id) {
        // Joins totalRecord and the status of each entry in list order. For example, an order
        // opened and then set to 2 and 3 gives 3:123.
        ApartmentRepairRecordBeanWrap record = (ApartmentRepairRecordBeanWrap) answer(cb -> manager.getRepairRecord(id, cb));
        String states = record.totalRecord + ":";
        for (ApartmentRepairRecordBean state : record.data) {
            states += state.tenantRepairStatus;
        }
        return states;
    }

    @Test
    public void tenantOpensALockRepairAndFollowsItToItsEnd() {
        List<ApartmentRepairTypeBean> types = (List) answer(cb -> manager.getTenantRepairTypeList(cb));
        assertEquals("Door lock", types.get(1).faultName);
        String id = open("lock-a101", "2");
        assertEquals(id, unfinished("lock-a101"));
        assertEquals(true, change(id, 2));
        assertEquals(true, change(id, 3));
        assertEquals(null, unfinished("lock-a101"));
        ApartmentDeviceRepairDetailBean d = (ApartmentDeviceRepairDetailBean) answer(cb -> manager.getRepairDetail(id, cb));
        // The detail carries the device's room, home and block, the type and note given to open,
        // and the latest status, 3.
        assertEquals("ms room-a101 50001 A 2 sticks 3", String.join(" ", d.category, d.roomId, d.homeId, d.block,
                "" + d.faultType, d.note, "" + d.tenantRepairStatus));
        assertEquals(true, d.gmtCreate > 0 && d.gmtModify >= d.gmtCreate);
        assertEquals("3:123", record(id));
        assertEquals("NOT_FOUND", open("lock-z999", "2"));
        assertEquals("NOT_FOUND", answer(cb -> manager.getRepairDetail("no-order", cb)));
    }

    @Test
    public void unfinishedIsTheLatestOrderNotRepairedOrCancelledAndEachStateIsRecorded() {
        String older = open("lock-a101", "2");
        String newer = open("lock-a101", "1");
        open("lock-b202", "2");
        // With two open orders on lock-a101, the newer one is the unfinished one; orders for other
        // devices do not count.
        assertEquals(newer, unfinished("lock-a101"));
        change(newer, 4);
        assertEquals(older, unfinished("lock-a101"));
        change(older, 3);
        assertEquals(null, unfinished("lock-a101"));
        change(older, 2);
        // Status 4 or 3 takes an order out of the unfinished answer, and going back to 2 brings it
        // in again. The history keeps every change: 1 from opening, then 3, then 2.
        assertEquals(older, unfinished("lock-a101"));
        assertEquals("3:132", record(older));
        assertEquals("2:14", record(newer));
    }

    @Test
    public void unknownDevicesTypesAndOrdersReachOnError() {
        assertEquals("NOT_FOUND", open("lock-a101", "9"));
        assertEquals("NOT_FOUND", unfinished("no-device"));
        assertEquals("NOT_FOUND", change("no-order", 3));
        assertEquals("NOT_FOUND", answer(cb -> manager.getRepairRecord("no-order", cb)));
        // The failed calls created no order, so the lock still has none unfinished.
        assertEquals(null, unfinished("lock-a101"));
    }
}
