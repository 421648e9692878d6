/*
 * Checks which locks the plugin knows after login, through DartSide. A wrong password fails and
 * leaves no lock loaded, while a tenant's login loads every lock of each group it belongs to. A
 * repeated login replaces the locks loaded earlier.
 */
package com.evrodor;

import static org.junit.Assert.assertEquals;

import com.evrodor.example.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Fixes the country code and phone, so only the password varies between calls.
     */
    private static DartSide.Reply login(DartSide app, String pwd) {
        return app.call("login", "countryCode", "86", "phone", "13800138000", "pwd", pwd);
    }

    @Test
    public void loginLoadsEveryLockOfBothGroupsOnce() {
        DartSide app = new DartSide();
        assertEquals(false, login(app, "wrong").value);
        // Before a successful login no lock is known, so isOnline answers with a message instead
        // of a boolean.
        assertEquals("device not found", app.call("isOnline", "deviceId", "lock-a101").value);

        assertEquals(true, login(app, "tenant-pass-1").value);
        for (String lock : new String[]{"lock-a101", "lock-b202", "lock-gate"}) {
            assertEquals(false, app.call("isOnline", "deviceId", lock).value);
        }
        // the shared lock has one TuyaLock, so one listener and one event
        List<Object> events = app.listen("lock-gate");
        app.call("connect", "deviceId", "lock-gate");
        assertEquals(1, events.size());

        // signed in: no password check, the locks are loaded again
        app.call("teardown", "deviceId", "lock-b202");
        assertEquals(true, login(app, "wrong").value);
        assertEquals(false, app.call("isOnline", "deviceId", "lock-b202").value);
        // the old locks stop listening
        List<Object> again = app.listen("lock-gate");
        app.call("connect", "deviceId", "lock-gate");
        assertEquals(1, again.size());
        assertEquals(1, events.size());
    }

    @Test
    public void tenantWithoutGroupsLogsInWithNoLocks() {
        DartSide app = new DartSide();
        // This tenant's password is accepted but it belongs to no group, so login succeeds and no
        // lock is loaded.
        assertEquals(true, app.call("login", "countryCode", "86", "phone", "13900139000", "pwd", "tenant-pass-2").value);
        assertEquals("device not found", app.call("isOnline", "deviceId", "lock-a101").value);
    }
}
