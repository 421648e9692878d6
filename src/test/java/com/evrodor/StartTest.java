/*
 * Checks the plugin's lifecycle and its calls that need no device. DartSide's activity carries the
 * plugin until it is destroyed, and the Bluetooth answers follow platform state set through
 * Robolectric shadows. The tests also cover argument and method-name errors. Registering with a
 * ShimPluginRegistry registrar on a bare FlutterEngine should give a plugin that answers the same
 * channel calls.
 */
package com.evrodor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.evrodor.example.DartSide;
import com.evrodor.plugin.PluginTuyaBleLock.PluginTuyaBleLockPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startAttachesThePluginUntilTheActivityIsDestroyed() {
        DartSide app = new DartSide();
        assertEquals("success", app.call("isBleSupported").kind);
        // After the activity is destroyed the plugin no longer answers, so the same call comes
        // back notImplemented.
        app.activity.pause().stop().destroy();
        assertEquals("notImplemented", app.call("isBleSupported").kind);
    }

    @Test
    public void isBleSupportedFollowsThePlatform() {
        DartSide app = new DartSide();
        // The answer follows the package manager's FEATURE_BLUETOOTH_LE flag both ways, so it
        // cannot be a fixed value.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertEquals(true, app.call("isBleSupported").value);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertEquals(false, app.call("isBleSupported").value);
    }

    @Test
    public void isBluetoothOpenedFollowsTheAdapter() {
        DartSide app = new DartSide();
        // The state is set on the shadow of the default adapter, which is what the plugin reads.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        assertEquals(true, app.call("isBluetoothOpened").value);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        assertEquals(false, app.call("isBluetoothOpened").value);
    }

    @Test
    public void deviceCallsNeedADeviceIdAndUnknownMethodsAreNotImplemented() {
        DartSide app = new DartSide();
        // unlock without a deviceId is rejected with code 10001. An unknown method name with a
        // valid deviceId gives notImplemented instead.
        DartSide.Reply reply = app.call("unlock");
        assertEquals("error", reply.kind);
        assertEquals("10001", reply.code);
        assertEquals("notImplemented", app.call("lockTheWorld", "deviceId", "lock-a101").kind);
    }

    @Test
    public void pluginRegisteredWithARegistrarAnswersTheSameCalls() {
        // This engine has no activity. registerWith attaches the plugin through the registrar, and
        // DartSide.send then talks to the engine's DartExecutor using plain argument maps.
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        PluginTuyaBleLockPlugin.registerWith(new ShimPluginRegistry(engine, RuntimeEnvironment.getApplication())
                .registrarFor(PluginTuyaBleLockPlugin.class.getName()));
        HashMap<String, Object> login = new HashMap<>();
        login.put("countryCode", "86");
        login.put("phone", "13800138000");
        login.put("pwd", "tenant-pass-1");
        assertEquals(true, DartSide.send(engine.getDartExecutor(), "login", login).value);
        HashMap<String, Object> isOnline = new HashMap<>();
        isOnline.put("deviceId", "lock-gate");
        assertEquals(false, DartSide.send(engine.getDartExecutor(), "isOnline", isOnline).value);
    }
}
