/*
 * Bridges a Flutter method channel named "PluginTuyaBleLock" to per-device TuyaLock objects. On
 * attach, or through the legacy registerWith path, it keeps the messenger and application context
 * and initialises the Tuya SDKs. Each call is checked for a deviceId and then dispatched by method
 * name. The login call signs in by phone only if no session exists, then rebuilds lockMap from the
 * user's authorised groups. Most device calls forward to the matching lock or answer with an error
 * if none exists, so login must complete before they can succeed.
 */
package com.evrodor.plugin.PluginTuyaBleLock;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.apartment.tenant.api.ITuyaApartmentSdk;
import com.tuya.apartment.tenant.api.bean.ApartmentDeviceBean;
import com.tuya.apartment.tenant.api.bean.ApartmentGroupHomeBean;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginTuyaBleLockPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Set only in onAttachedToEngine; registerWith keeps its channel in a local variable instead.
     */
    private MethodChannel channel;

    private Context context;

    /**
     * Handed to every TuyaLock that fetchLockDevices creates.
     */
    private BinaryMessenger messenger;

    /**
     * Keyed by Tuya deviceId. Only fetchLockDevices adds entries, and only the teardown call or
     * the next fetch removes them.
     */
    private Map<String,TuyaLock> lockMap = new HashMap<>();

    private static final String TAG = PluginTuyaBleLockPlugin.class.getSimpleName();

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // This is the same channel name registerWith uses, so both registration paths answer the
        // same calls.
        channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "PluginTuyaBleLock");
        channel.setMethodCallHandler(this);
        messenger = flutterPluginBinding.getBinaryMessenger();
        context = flutterPluginBinding.getApplicationContext();
        // Must run after context is assigned, because initSdk casts and passes that context.
        initSdk();
    }

    private void initSdk() {
        // The Tuya SDK init takes an Application, so the application context is cast here.
        TuyaHomeSdk.init((Application) context, "YOUR_TUYA_APP_KEY", "YOUR_TUYA_APP_SECRET");
        TuyaOptimusSdk.init(context);
        // Debug mode is switched on during every initialisation.
        TuyaHomeSdk.setDebugMode(true);
    }

    /**
     * Legacy registration does by hand what onAttachedToEngine does, on a fresh plugin instance.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "PluginTuyaBleLock");
        PluginTuyaBleLockPlugin plugin = new PluginTuyaBleLockPlugin();
        plugin.messenger = registrar.messenger();
        // initSdk casts this context to Application, so it must be one.
        plugin.context = registrar.context();
        plugin.initSdk();
        channel.setMethodCallHandler(plugin);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.e(TAG, call.method);
        // The argument is null when the call carries no deviceId, and TextUtils.isEmpty treats
        // null and "" alike.
        String deviceId = call.argument("deviceId");
        // Only these three methods are exempt. Any other name without a deviceId, even an unknown
        // one such as "foo", gets error 10001 here instead of notImplemented.
        if (!call.method.equals("login")&&!call.method.equals("isBleSupported")&&!call.method.equals("isBluetoothOpened") && TextUtils.isEmpty(deviceId)) {
            result.error("10001", "param error", "device can not be empty");
            return;
        }

        switch (call.method) {
            case "login":
                String countryCode = call.argument("countryCode");
                String phone = call.argument("phone");
                String pwd = call.argument("pwd");
                // If a session already exists, the countryCode, phone and pwd arguments are
                // ignored and the stored user's locks are fetched.
                if(TuyaHomeSdk.getUserInstance().isLogin()){
                    fetchLockDevices(TuyaHomeSdk.getUserInstance().getUser(),result);
                }else{
                    TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, phone, pwd, new ILoginCallback() {
                        @Override
                        public void onSuccess(User user) {
                            // The stored user is read back from the SDK rather than taken from the
                            // callback argument.
                            fetchLockDevices(TuyaHomeSdk.getUserInstance().getUser(),result);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // A failed login replies false instead of an error, matching how
                            // fetchLockDevices reports failure, so the caller always gets a
                            // boolean.
                            result.success(false);
                        }
                    });
                }
                break;
                // Replies null whether or not a lock existed, so repeating teardown for the same
                // id is harmless.
                case "teardown":
                    if (lockMap.get(deviceId)!= null){
                        lockMap.get(deviceId).teardown();
                        lockMap.remove(deviceId);
                    }
                    result.success(null);
                    break;
            case "isBleSupported":
                // The feature lookup is only evaluated on API 18 (JELLY_BEAN_MR2) or later because
                // && short-circuits.
                result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                        && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
                break;
            case "isBluetoothOpened":
                result.success(isBluetoothEnabled());
                break;
            case "isOnline":
                if (lockMap.get(deviceId)!= null)
                    result.success(lockMap.get(deviceId).isOnline());
                else
                    result.error("isOnline", "连接失败", "device not found");
                break;
            // Replies null as soon as connect() returns; the lock is not given the result, so this
            // reply does not show whether a connection was made.
            case "connect":
                if (lockMap.get(deviceId)!= null) {
                    lockMap.get(deviceId).connect();
                    result.success(null);
                } else
                    result.error("connect", "连接失败", "device not found");
                break;
            case "disconnect":
                if (lockMap.get(deviceId)!= null) {
                    lockMap.get(deviceId).disconnect();
                    result.success(null);
                } else
                    result.error("disconnect", "连接失败", "device not found");
                break;
            // Here the result is passed on, so the TuyaLock sends the reply itself.
            case "getDynamicPassword":
                if (lockMap.get(deviceId)!= null)
                    lockMap.get(deviceId).getDynamicPassword(result);
                else
                    result.error("getDynamicPassword", "连接失败", "device not found");
                break;
            case "unlock":
                if (lockMap.get(deviceId) != null)
                    lockMap.get(deviceId).unlock(result);
                else
                    result.error("unlock", "连接失败", "");
                break;
            case "getUnlockList":
                if (lockMap.get(deviceId) != null) {
                    // Passed on exactly as received, and null if the argument is absent.
                    String lockModeType = call.argument("lockModeType");
                    lockMap.get(deviceId).getUnlockList(lockModeType, result);
                } else
                    result.error("getUnlockList", "连接失败", "");
                break;
            // The braces give each case its own scope, so lockModeType can be declared again after
            // the getUnlockList case.
            case "addUnlockMode": {
                if (lockMap.get(deviceId) != null) {
                    String lockModeType = call.argument("lockModeType");
                    String lockModeName = call.argument("lockModeName");
                    String password = call.argument("password");
                    lockMap.get(deviceId).addUnlockMode(lockModeType,lockModeName,password);
                    // The reply is sent straight after the call, and addUnlockMode is not given
                    // the result.
                    result.success(null);
                } else
                    result.error("addUnlockMode", "连接失败", "");
                break;
            }
            case "updateUnlockMode": {
                if (lockMap.get(deviceId) != null) {
                    String opmodeId = call.argument("opmodeId");
                    String unlockName = call.argument("unlockName");
                    lockMap.get(deviceId).updateUnlockMode(opmodeId,unlockName,result);
                } else
                    result.error("updateUnlockMode", "连接失败", "");
                break;
            }
            case "deleteUnlockMode": {
                if (lockMap.get(deviceId) != null) {
                    String opmodeId = call.argument("opmodeId");
                    String type = call.argument("type");
                    String opmodeValue = call.argument("opmodeValue");
                    lockMap.get(deviceId).deleteUnlockMode(opmodeId,type,opmodeValue,result);
                } else
                    result.error("deleteUnlockMode", "连接失败", "");
                break;
            }
            // Reached only by unknown method names that did carry a non-empty deviceId.
            default:
                result.notImplemented();
        }
    }
    /**
     * Rebuilds lockMap from every group authorised for the user, then answers true on the given
     * result, or false if a group's detail could not be fetched.
     */
    private void fetchLockDevices(User user,MethodChannel.Result callResult) {
        // The apartment manager is looked up by its interface class on every fetch.
        ITuyaApartmentSdk iTuyaApartmentSdk = TuyaOptimusSdk.getManager(ITuyaApartmentSdk.class);
        iTuyaApartmentSdk.getGroupRoomDataManager().getAuthGroupList(user.getUid(), new ITuyaResultCallback<ArrayList<ApartmentGroupHomeBean>>() {
            @Override
            public void onSuccess(ArrayList<ApartmentGroupHomeBean> result) {
                // The map is cleared so that it holds only devices from this fetch; the old locks
                // are torn down first so that they stop listening.
                for (TuyaLock lock : lockMap.values()) {
                    lock.teardown();
                }
                lockMap.clear();
                Log.e("===",""+result.size());
                // Without this early reply, pending would start at zero, no detail callback would
                // run, and the caller would never get an answer.
                if (result.isEmpty()) {
                    callResult.success(true);
                    return;
                }
                // the reply is sent when the last detail callback arrives, in any order, and is
                // false if any group's detail failed
                AtomicInteger pending = new AtomicInteger(result.size());
                AtomicBoolean failed = new AtomicBoolean();
               // Starts one detail request per group, all running at once.
               for (int i = 0; i < result.size() ; i++) {
                   ApartmentGroupHomeBean bean = result.get(i);
                   iTuyaApartmentSdk.getGroupRoomDataManager().getAuthGroupDetail(user.getUid(), bean.groupId, new ITuyaResultCallback<ApartmentGroupHomeBean>() {
                       @Override
                       public void onSuccess(ApartmentGroupHomeBean detail) {
                           Log.e("===222",""+detail.allDeviceList.size());
                           for (int j = 0; j < detail.allDeviceList.size() ; j++) {
                               ApartmentDeviceBean device = detail.allDeviceList.get(j);
                               // A device listed in several groups is added only once, with the
                               // authId from the first group whose detail arrives. If groups A and
                               // B both list device D, whichever callback runs first sets D's
                               // authId.
                               if (lockMap.get(device.deviceId) == null) {
                                   TuyaLock lock = new TuyaLock(messenger,device.deviceId,device.authId);
                                   lockMap.put(device.deviceId,lock);
                                   Log.e("涂鸦获取到设备","id "+device.deviceId);
                               }
                           }
                           // With three groups, pending goes 3, 2, 1, 0, and only the callback
                           // that reaches 0 replies.
                           if (pending.decrementAndGet() == 0){
                               Log.e(TAG,"获取授权组详情");
                               callResult.success(!failed.get());
                           }

                       }

                       @Override
                       public void onError(String errorCode, String errorMessage) {
                           // The flag is set before the decrement, so a success callback that
                           // finishes last still sees an earlier failure.
                           failed.set(true);
                           // If the last callback is an error, it replies false directly without
                           // reading the flag.
                           if (pending.decrementAndGet() == 0){
                               callResult.success(false);
                           }
                       }
                   });
               }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // This path runs before anything is cleared, so lockMap keeps the locks from the
                // previous fetch.
                callResult.success(false);
            }
        });
    }
    private boolean isBluetoothEnabled() {
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    private int getBluetoothState() {
        final BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter();
        // With no adapter, the state is 0, which is not STATE_ON, so isBluetoothEnabled returns
        // false.
        return (bluetoothAdapter != null) ? bluetoothAdapter.getState() : 0;
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Only the handler is removed; the locks in lockMap are not torn down here.
        channel.setMethodCallHandler(null);
    }
}
