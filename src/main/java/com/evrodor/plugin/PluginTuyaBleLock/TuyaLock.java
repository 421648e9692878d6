/*
 * Wraps one Tuya BLE lock for a Flutter plugin: the constructor opens a per-device event channel,
 * registers a device listener and starts an asynchronous fetch of the lock member, whose userId
 * and lockUserId most operations need. Method-channel calls either publish hex data points to the
 * lock or call Tuya cloud APIs, and answer through the passed Result. Adding or deleting an unlock
 * method happens in two phases: the publish returns at once, and the lock's later dp report,
 * parsed in onDpUpdate, drives the server sync and the events sent to Flutter. The pending add
 * name and delete id wait in fields between those phases, so a second request made before the
 * report arrives overwrites them.
 */
package com.evrodor.plugin.PluginTuyaBleLock;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tuya.apartment.tenant.api.ITuyaApartmentSdk;
import com.tuya.apartment.tenant.api.bean.LockDynapwdResultBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaLock {

    private static final String TAG = TuyaLock.class.getSimpleName();
    /**
     * Shared by all instances and used only to turn the member API's JSON string into a
     * TuyaMember.
     */
    private static Gson gson = new Gson();

    // Flutter 通信用的 BinaryMessenger
    private BinaryMessenger binaryMessenger;

    // 设备id
    private String deviceId;

    /**
     * Sent as authBatchId on the member, add, list, update and remove calls.
     */
    private String authId;

    // 设备成员
    private TuyaMember tuyaMember;

    // 设备状态变化回调; events that come before Flutter listens are dropped
    private EventChannel.EventSink lockModeEventSink = new EventChannel.EventSink() {
        @Override
        public void success(Object event) { }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) { }

        @Override
        public void endOfStream() { }
    };

    // 当前正在添加的解锁方式名称
    private String currentLockModeName;

    // 当前正在删除的解锁方式id
    private String currentDeleteLockModeId;

    // ITuyaDevice 锁的设备操作对象
    private ITuyaDevice tuyaLockDevice;

    // this lock's event channel, whose handler teardown removes
    private EventChannel eventChannel;

    /**
     * The device handle is built first because the listener is registered on it. getLockMember
     * runs last and is asynchronous, so tuyaMember stays null until its callback arrives.
     */
    public TuyaLock(BinaryMessenger binaryMessenger, String deviceId, String authId) {
        this.deviceId = deviceId;
        tuyaLockDevice = TuyaHomeSdk.newDeviceInstance(this.deviceId);
        this.binaryMessenger = binaryMessenger;
        this.authId = authId;

        // The channel name embeds the device id, so each lock has its own stream and the Flutter
        // side must listen on exactly this name.
        eventChannel = new EventChannel(binaryMessenger, "PluginTuyaBleLock/device/state/device#" + deviceId);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                Log.e(TAG, "onListen PluginTuyaBleLock/device/state/device#" + deviceId);
                // Replaces the no-op sink so that later events reach Flutter.
                lockModeEventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                // Only logs; the stored sink is kept.
                Log.e(TAG, "onCancel PluginTuyaBleLock/device/state/device#" + deviceId);
            }
        });

        tuyaLockDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.e(TAG, "onDpUpdate devId:" + devId + " dpStr:" + dpStr);
                // The dp keys are checked in the order battery, lock mode, delete, so an update
                // that carries more than one of them yields only the first matching event.
                JSONObject dpJson = JSON.parseObject(dpStr);
                if (dpJson.containsKey(Constants.DP_KEY_BATTERY)) {
                    Map result = new HashMap(1);
                    // Emitted as a one-entry map whose value is the battery dp read as an int.
                    result.put(Constants.event_battery, dpJson.getIntValue(Constants.DP_KEY_BATTERY));
                    lockModeEventSink.success(result);
                } else if (dpJson.containsKey(Constants.DP_KEY_LOCK_MODE)) {
                    String lockModeReport = dpJson.getString(Constants.DP_KEY_LOCK_MODE);
                    // As read here, characters 0-2 of the report select the kind, 2-4 the status
                    // and, on success, 8-10 the new unlock id. Kinds other than "01" and "03"
                    // produce no event.
                    String lockModeKind = lockModeReport.substring(0, 2);
                    if (lockModeKind.equals("01")) {
                        Map result = new HashMap(1);
                        // For passwords, 00 maps to start, fc to progress, ff to success, and any
                        // other status to error.
                        String status = lockModeReport.substring(2, 4);
                        if (status.equalsIgnoreCase("00")) {
                            result.put(Constants.event_add_pwd, Constants.state_start);
                            lockModeEventSink.success(result);
                        } else if (status.equalsIgnoreCase("fc")) {
                            result.put(Constants.event_add_pwd, Constants.state_progress);
                            lockModeEventSink.success(result);
                        } else if (status.equalsIgnoreCase("ff")) { // 添加成功，发送添加成功通知服务端
                            // Example: a report "01ff", then four characters, then "07", gives id
                            // "07". It is synced as unlockId "13-07" under the name stored by
                            // addUnlockMode.
                            String lockModeId = lockModeReport.substring(8, 10);
                            // The success event is sent even when the server sync is skipped or
                            // later fails, because addLockModeToServer reports nothing back.
                            addLockModeToServer(lockModeId, Constants.LOCK_MODE_TYPE_PASSWORD, currentLockModeName);
                            result.put(Constants.event_add_pwd, Constants.state_success);
                            lockModeEventSink.success(result);
                        } else {
                            result.put(Constants.event_add_pwd, Constants.state_error);
                            lockModeEventSink.success(result);
                        }
                    } else if (lockModeKind.equals("03")) {
                        Map result = new HashMap(1);
                        // Fingerprints use the same 00, fc and ff mapping and add fe for cancel
                        // and fd for error. Unlike the password branch, any other status sends no
                        // event.
                        String status = lockModeReport.substring(2, 4);
                        if (status.equalsIgnoreCase("00")) {
                            result.put(Constants.event_add_fingerprint, Constants.state_start);
                            lockModeEventSink.success(result);
                        } else if (status.equalsIgnoreCase("fc")) {
                            result.put(Constants.event_add_fingerprint, Constants.state_progress);
                            lockModeEventSink.success(result);
                        } else if (status.equalsIgnoreCase("ff")) { // 添加成功，发送添加成功通知服务端
                            // Fingerprint ids are synced with the "12-" prefix.
                            String lockModeId = lockModeReport.substring(8, 10);
                            addLockModeToServer(lockModeId, Constants.LOCK_MODE_TYPE_FINGERPRINT, currentLockModeName);
                            result.put(Constants.event_add_fingerprint, Constants.state_success);
                            lockModeEventSink.success(result);
                        } else if (status.equalsIgnoreCase("fe")) {
                            result.put(Constants.event_add_fingerprint, Constants.state_cancel);
                            lockModeEventSink.success(result);
                        } else if (status.equalsIgnoreCase("fd")) {
                            result.put(Constants.event_add_fingerprint, Constants.state_error);
                            lockModeEventSink.success(result);
                        }
                    }
                } else if (dpJson.containsKey(Constants.DP_KEY_LOCK_MODE_DELETE)) {
                    String deleteReport = dpJson.getString(Constants.DP_KEY_LOCK_MODE_DELETE);
                    // Characters 12-14 of the delete report carry the outcome, and only FF, in
                    // either case, counts as success.
                    String deleteStatus = deleteReport.substring(12, 14);
                    if (deleteStatus.equalsIgnoreCase("FF")) {
                        deleteUnlockModeToServer(true);
                    } else {
                        deleteUnlockModeToServer(false);
                    }
                }
            }

            @Override
            public void onRemoved(String devId) { }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                // Sent on every online change, with the boolean as the value.
                Map result = new HashMap(1);
                // event：online
                result.put(Constants.event_online, online);
                lockModeEventSink.success(result);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) { }

            @Override
            public void onDevInfoUpdate(String devId) { }
        });

        getLockMember();
    }

    /**
     * Asynchronous: on success it fills tuyaMember, and on failure it only logs and leaves
     * tuyaMember null, so the next member-dependent call starts another fetch.
     */
    private void getLockMember() {
        Map param = new HashMap(2);
        param.put("devId", deviceId);
        param.put("authBatchId", authId);

        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.m.device.lock.member.get", "1.0", param,
                String.class, new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Gson maps the JSON fields onto TuyaMember's public fields by name.
                        tuyaMember = gson.fromJson(result, TuyaMember.class);
                        Log.d(TAG, "获取涂鸦 member" + result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.d(TAG, "获取涂鸦 member" + errorCode);
                    }
                });
    }

    /**
     * Without member data, the report is dropped after a refetch starts, so that unlock method
     * exists on the lock but is not recorded on the server.
     */
    private void addLockModeToServer(String lockModeId, String lockModeType, String lockModeName) {
        if (tuyaMember == null) {
            getLockMember();
            return;
        }

        Map param = new HashMap(5);
        param.put("devId", deviceId); // 设备
        param.put("authBatchId", authId); // 批量授权id
        param.put("userId", tuyaMember.userId); // 用户id
        // The name is left out when it is null or empty, which is the case when no addUnlockMode
        // publish has succeeded on this instance.
        if (!TextUtils.isEmpty(lockModeName)) {
            param.put("unlockName", lockModeName); // 开锁方式名称
        }

        // A type that matches neither constant sends no unlockId.
        if (TextUtils.equals(Constants.LOCK_MODE_TYPE_FINGERPRINT, lockModeType)) {
            param.put("unlockId", "12-" + lockModeId);
        } else if (TextUtils.equals(Constants.LOCK_MODE_TYPE_PASSWORD, lockModeType)) {
            param.put("unlockId", "13-" + lockModeId);
        }

        // The outcome is only logged; nothing is returned to Flutter.
        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.m.device.member.lock.opmode.add", "1.0", param,
                String.class, new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "解锁方式同步涂鸦服务端成功 " + result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.i(TAG, "解锁方式同步涂鸦服务端失败 " + errorCode);
                    }
                });
    }

    /**
     * Removes the device listener and the event channel handler, and destroys the device handle.
     */
    public void teardown() {
        tuyaLockDevice.unRegisterDevListener();
        tuyaLockDevice.onDestroy();
        eventChannel.setStreamHandler(null);
    }

    // 获取当前设备是否在线
    public boolean isOnline() {
        // Reads the online flag from the device bean that the SDK holds for this id.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId).getIsOnline();
    }

    public void getUnlockList(final String lockModeType, final MethodChannel.Result callResult) {
        // Without member data, a refetch starts and Flutter gets an empty string at once, the same
        // value every failure below returns.
        if (tuyaMember == null) {
            getLockMember();
            callResult.success("");
            return;
        }

        Map param = new HashMap(2);
        param.put("devId", deviceId);
        // A lockModeType other than password or fingerprint sends no dpIds, and no opmode in the
        // second call.
        if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_PASSWORD)) {
            param.put("dpIds", new int[]{13});
        } else if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_FINGERPRINT)) {
            param.put("dpIds", new int[]{12});
        }

        // The two requests are chained: sync.rise runs first, and only on its success is the
        // member opmode list requested. The list's raw JSON string goes back to Flutter unparsed.
        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.m.device.lock.opmode.sync.rise", "1.0", param,
                String.class, new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Map param = new HashMap(4);
                        param.put("devId", deviceId);
                        param.put("authBatchId", authId);
                        param.put("userId", tuyaMember.userId);

                        if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_PASSWORD)) {
                            // opmode uses the same 13 and 12 that the first request sent as dpIds.
                            param.put("opmode", 13);
                        } else if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_FINGERPRINT)) {
                            param.put("opmode", 12);
                        }

                        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                                "tuya.m.device.member.opmode.list", "3.0", param,
                                String.class, new ITuyaDataCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        callResult.success(result);
                                        Log.i(TAG, result);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        callResult.success("");
                                        Log.i(TAG, errorCode);
                                    }
                                });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callResult.success("");
                    }
                });
    }

    /**
     * Only sends the add command. Progress and the final result come back as event_add_pwd or
     * event_add_fingerprint events from onDpUpdate, not through a Result.
     */
    public void addUnlockMode(final String lockModeType, final String lockModeName, String password) {
        if (tuyaMember == null) {
            getLockMember();
            return;
        }

        HashMap jsonMap = new HashMap(1);
        if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_PASSWORD)) {
            String passwordHex = "";
            // Each decimal digit becomes two hex characters, so "1234" becomes "01020304". A
            // non-digit character makes Integer.valueOf throw.
            for (int index = 0; index < password.length(); index++) {
                int digit = Integer.valueOf(password.substring(index, index + 1));
                passwordHex += String.format("%02x", digit);
            }

            // Example with lockUserId 3 and password "1234": "010000" + "03" + "FF" + userTimeSet
            // + "0106" + "01020304". lockUserId is written as lower-case hex and takes two
            // characters only while it is below 256.
            String stringHex = "01" + "00" + "00" + String.format("%02x", tuyaMember.lockUserId) + "FF" + tuyaMember.userTimeSet + "01" + "06" + passwordHex;
            jsonMap.put(Constants.DP_KEY_LOCK_MODE, stringHex);
        } else if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_FINGERPRINT)) {
            // The fingerprint frame has the same prefix with kind "03" and ends after userTimeSet.
            String stringHex = "03" + "00" + "00" + String.format("%02x", tuyaMember.lockUserId) + "FF" + tuyaMember.userTimeSet;
            jsonMap.put(Constants.DP_KEY_LOCK_MODE, stringHex);
        }

        // A type that matches neither constant publishes the empty JSON object "{}".
        final String jsonString = JSONObject.toJSONString(jsonMap);
        tuyaLockDevice.publishDps(jsonString, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d(TAG, "publishDps 发送dp点失败");
            }

            @Override
            public void onSuccess() {
                // Stored only once the publish succeeds, so that the ff report can name the new
                // unlock method; another add before that report replaces it.
                currentLockModeName = lockModeName;
                Log.d(TAG, "publishDps 发送dp点成功 " + jsonString);
            }
        });
    }

    /**
     * Needs no member data and answers 0 on success and -1 on failure.
     */
    public void updateUnlockMode(String lockModeId, String newName, final MethodChannel.Result callResult) {
        Map param = new HashMap(5);
        param.put("devId", deviceId); // 设备
        param.put("authBatchId", authId); // 批量授权id
        param.put("unlockName", newName); // 开锁方式名称
        param.put("opmodeId", lockModeId);

        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.m.device.member.opmode.update", "3.0", param,
                String.class, new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callResult.success(0); // 更新解锁方式成功
                        Log.d(TAG, "更新解锁方式成功 " + result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callResult.success(-1); // 更新解锁方式失败
                        Log.i(TAG, "更新解锁方式失败 " + errorCode);
                    }
                });
    }

    /**
     * The result is -1 when member data is missing or the publish fails, else 0. The outcome
     * arrives as event_delete_unlock_mode after the device answers on dp 2.
     */
    public void deleteUnlockMode(String lockModeId, final String lockModeType, final String opmodeValue, final MethodChannel.Result callResult) {
        if (tuyaMember == null) {
            getLockMember();
            callResult.success(-1);
            return;
        }

        // Stored before publishing so that deleteUnlockModeToServer can send it as opmodeId once
        // the lock's report arrives; a later delete overwrites it.
        currentDeleteLockModeId = lockModeId;

        HashMap jsonMap = new HashMap(1);
        if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_PASSWORD)) {
            // Here opmodeValue is spliced in as-is, so it must already be hex text. Unlike
            // addUnlockMode, its digits are not converted.
            String stringHex = "01" + "00" + "00" + String.format("%02x", tuyaMember.lockUserId) + opmodeValue + "01";
            jsonMap.put(Constants.DP_KEY_LOCK_MODE_DELETE, stringHex);
        } else if (TextUtils.equals(lockModeType, Constants.LOCK_MODE_TYPE_FINGERPRINT)) {
            // Example with lockUserId 3 and opmodeValue "0a": "03" + "0000" + "03" + "0a" + "01"
            // gives "030000030a01".
            String stringHex = "03" + "00" + "00" + String.format("%02x", tuyaMember.lockUserId) + opmodeValue + "01";
            jsonMap.put(Constants.DP_KEY_LOCK_MODE_DELETE, stringHex);
        }

        final String jsonString = JSONObject.toJSONString(jsonMap);
        tuyaLockDevice.publishDps(jsonString, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callResult.success(-1);
                Log.d(TAG, "publishDps 发送dp点失败");
            }

            @Override
            public void onSuccess() {
                callResult.success(0);
                Log.d(TAG, "publishDps 发送dp点成功 " + jsonString);
            }
        });
    }

    /**
     * Called from onDpUpdate. A failed device report sends the error event without any request,
     * and a successful one removes the record on the server and sends success or error according
     * to that call's result.
     */
    private void deleteUnlockModeToServer(boolean isDeleteSuccess) {
        if (!isDeleteSuccess) {
            Map result = new HashMap(1);
            // event：删除解锁方式
            result.put(Constants.event_delete_unlock_mode, Constants.state_error); // 删除失败
            lockModeEventSink.success(result);
            return;
        }

        Map param = new HashMap(4);
        param.put("devId", deviceId); // 设备
        param.put("authBatchId", authId); // 批量授权id
        param.put("userId", tuyaMember.userId); // 用户id
        param.put("opmodeId", currentDeleteLockModeId); // 解锁方式id

        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.m.device.member.opmode.remove", "3.0", param,
                String.class, new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Map param = new HashMap(1);
                        // event：删除解锁方式
                        param.put(Constants.event_delete_unlock_mode, Constants.state_success); // 删除成功
                        lockModeEventSink.success(param);

                        Log.d(TAG, "删除解锁方式成功 " + result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Map result = new HashMap(1);
                        // event：删除解锁方式
                        result.put(Constants.event_delete_unlock_mode, Constants.state_error); // 删除失败
                        lockModeEventSink.success(result);

                        Log.i(TAG, "删除解锁方式失败 " + errorCode);
                    }
                });
    }

    public void unlock(final MethodChannel.Result result) {
        HashMap jsonMap = new HashMap(1);
        // Sends the single dp "6" with value "01". The Result gets true or false according to
        // whether the publish succeeded.
        jsonMap.put("6", "01"); // 解锁

        String jsonString = JSONObject.toJSONString(jsonMap);
        tuyaLockDevice.publishDps(jsonString, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result.success(false);
            }

            @Override
            public void onSuccess() {
                result.success(true);
            }
        });
    }

    /**
     * Passes the id as JSON array text, such as ["abc"], to the BLE scan-and-link task list.
     */
    public void connect() {
        List devIds = new ArrayList();
        devIds.add(deviceId);
        String devIdsJson = JSONArray.toJSONString(devIds);
        Log.e(TAG, "connect devIdsJson" + devIdsJson);
        TuyaHomeSdk.getBleManager().addScanLinkTaskIds(devIdsJson);
    }

    public void disconnect() {
        List<String> ids = new ArrayList<>();
        ids.add(deviceId);
        // Unlike connect, this SDK call takes the id list itself rather than JSON text.
        TuyaHomeSdk.getBleManager().disconnectLinkedIds(ids);
    }

    /**
     * Answers with the dynamic password from the apartment SDK, or an empty string on error.
     */
    public void getDynamicPassword(final MethodChannel.Result callResult) {
        TuyaOptimusSdk.getManager(ITuyaApartmentSdk.class).getDeviceControlManager().getLockDynapwd(deviceId,
                new ITuyaResultCallback<LockDynapwdResultBean>() {
                    @Override
                    public void onSuccess(LockDynapwdResultBean result) {
                        callResult.success(result.dynamicPassword);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callResult.success("");
                    }
                });
    }
}
