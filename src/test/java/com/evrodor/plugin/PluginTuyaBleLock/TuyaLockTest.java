/*
 * Checks the per-lock calls of the plugin against one lock of a logged-in tenant. Every test
 * starts with a new DartSide, a login and a listener on LOCK. Calls get the lock's deviceId put in
 * front of their arguments. Reports pushed through StandInCloud act as the lock answering, and
 * tests read either the emitted events or the data points TuyaHomeSdk holds for the device.
 */
package com.evrodor.plugin.PluginTuyaBleLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrodor.example.DartSide;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TuyaLockTest {
    private static final String LOCK = "lock-a101";

    private DartSide app;
    private List<Object> events;

    @Before
    public void loginAndListen() {
        app = new DartSide();
        app.call("login", "countryCode", "86", "phone", "13800138000", "pwd", "tenant-pass-1");
        events = app.listen(LOCK);
    }

    /**
     * Puts deviceId and LOCK first and the caller's pairs after them. For example, call("unlock")
     * sends only deviceId and lock-a101.
     */
    private DartSide.Reply call(String method, Object... nameValues) {
        Object[] withDevice = new Object[nameValues.length + 2];
        withDevice[0] = "deviceId";
        withDevice[1] = LOCK;
        System.arraycopy(nameValues, 0, withDevice, 2, nameValues.length);
        return app.call(method, withDevice);
    }

    /**
     * Reads one key of the newest event map. With no events yet, get fails with an index error.
     */
    private Object lastEvent(String name) {
        return ((Map<?, ?>) events.get(events.size() - 1)).get(name);
    }

    private void report(String dps) {
        StandInCloud.get().reportDps(LOCK, dps);
    }

    /**
     * Reads the device's data point from the SDK cache, which is where commands written by the
     * plugin show up.
     */
    private Object dp(String dpId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(LOCK).getDps().get(dpId);
    }

    private JSONArray unlockList() {
        return JSON.parseArray((String) call("getUnlockList", "lockModeType", "password").value);
    }

    @Test
    public void connectAndDisconnectSetTheOnlineState() {
        assertEquals("success", call("connect").kind);
        assertEquals(true, lastEvent("event_online"));
        assertEquals(true, call("isOnline").value);
        assertEquals("success", call("disconnect").kind);
        assertEquals(false, lastEvent("event_online"));
        assertEquals(false, call("isOnline").value);
        // A device id not loaded by login gives a message value, not an error reply.
        assertEquals("device not found", app.call("connect", "deviceId", "lock-z999").value);
    }

    @Test
    public void unlockAnswersWhetherTheLockIsOnline() {
        // Unlock answers false rather than an error while the lock is offline.
        assertEquals(false, call("unlock").value);
        call("connect");
        assertEquals(true, call("unlock").value);
        assertEquals("01", dp("6"));
    }

    @Test
    public void dynamicPasswordComesFromTheCloud() {
        String password = (String) call("getDynamicPassword").value;
        assertEquals(8, password.length());
        // Two locks get different passwords, so the value is not a fixed string.
        assertNotEquals(password, app.call("getDynamicPassword", "deviceId", "lock-b202").value);
    }

    @Test
    public void batteryReportGivesABatteryEvent() {
        report("{\"8\":42}");
        assertEquals(42, lastEvent("event_battery"));
        // nothing listens on lock-b202: its report is dropped
        StandInCloud.get().reportDps("lock-b202", "{\"8\":42}");
    }

    @Test
    public void passwordModeIsAddedRenamedAndDeleted() {
        call("connect");
        assertEquals("success", call("addUnlockMode", "lockModeType", "password", "lockModeName", "Front code", "password", "123456").kind);
        assertEquals("01000003FF" + "0000000000000000000000" + "0106" + "010203040506", dp("1"));
        // Adding only writes dp 1. The lock's later dp 1 report raises event_add_pwd with 2 and
        // puts the mode, under its given name, into the unlock list.
        report("{\"1\":\"01ff000305\"}");
        assertEquals(2, lastEvent("event_add_pwd"));
        String opmodeId = unlockList().getJSONObject(0).getString("opmodeId");
        assertEquals("Front code", unlockList().getJSONObject(0).getString("unlockName"));

        assertEquals(0, call("updateUnlockMode", "opmodeId", opmodeId, "unlockName", "Main door").value);
        assertEquals("Main door", unlockList().getJSONObject(0).getString("unlockName"));
        // An opmodeId that is not in the list answers -1 instead of 0.
        assertEquals(-1, call("updateUnlockMode", "opmodeId", "999999", "unlockName", "x").value);

        assertEquals(0, call("deleteUnlockMode", "opmodeId", opmodeId, "type", "password", "opmodeValue", "05").value);
        assertEquals("01000003" + "05" + "01", dp("2"));
        // Deleting also waits for the lock. This report keeps the mode listed and raises event 4.
        // Only the next report, which differs in its last byte, removes the mode and raises event
        // 2.
        report("{\"2\":\"01000003050100\"}");
        assertEquals(4, lastEvent("event_delete_unlock_mode"));
        assertEquals(1, unlockList().size());
        report("{\"2\":\"010000030501ff\"}");
        assertEquals(2, lastEvent("event_delete_unlock_mode"));
        assertEquals(0, unlockList().size());
    }

    @Test
    public void lockModeStatusesBecomeProgressEvents() {
        // Each row holds the dp 1 value reported, the event it should raise and that event's
        // integer. The rows run in order against the same lock.
        String[][] cases = {
                {"0100", "event_add_pwd", "0"}, {"01fc", "event_add_pwd", "1"}, {"01a0", "event_add_pwd", "4"},
                {"0300", "event_add_fingerprint", "0"}, {"03fc", "event_add_fingerprint", "1"},
                {"03ff000307", "event_add_fingerprint", "2"}, {"03fe", "event_add_fingerprint", "3"},
                {"03fd", "event_add_fingerprint", "4"}};
        for (String[] c : cases) {
            report("{\"1\":\"" + c[0] + "\"}");
            assertEquals(c[0], Integer.valueOf(c[2]), lastEvent(c[1]));
        }
        // The longer fingerprint report registered a mode, and the fingerprint list shows it with
        // opmode 12.
        assertEquals("12", JSON.parseArray((String) call("getUnlockList", "lockModeType", "fingerprint").value)
                .getJSONObject(0).getString("opmode"));
    }

    @Test
    public void teardownForgetsTheLock() {
        // After teardown the lock is unknown: calls answer device not found and reports raise no
        // event.
        assertEquals("success", call("teardown").kind);
        assertEquals("device not found", call("isOnline").value);
        int before = events.size();
        report("{\"8\":10}");
        assertEquals(before, events.size());
    }
}
