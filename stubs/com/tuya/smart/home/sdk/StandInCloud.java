package com.tuya.smart.home.sdk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tuya cloud with its sign-in, its device data, the BLE link and the locks
 * themselves, in memory. Its state is the data file /cloud-data.json, loaded afresh at
 * TuyaHomeSdk.init. Every requestWithApiName is answered by the api registered under that name
 * (LockApis, ApartmentApis, RepairApis, SceneApis), computed from the state and the params, and
 * answers onError for an unknown api name, an unknown id or a missing param. Callbacks are called
 * before the request returns. reportDps is a stand-in-only call that plays a lock's report.
 */
public class StandInCloud {
    private static final String TAG = "StandInCloud";

    private static StandInCloud instance;

    /**
     * One api name's answer; it throws CloudError to answer onError.
     */
    interface Api {
        Object answer(JSONObject params);
    }

    static class CloudError extends RuntimeException {
        final String code;

        CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JSONObject data;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, List<IDevListener>> listeners = new HashMap<>();
    private User user;

    private StandInCloud(JSONObject data) {
        this.data = data;
        LockApis.register(this);
        ApartmentApis.register(this);
        RepairApis.register(this);
        SceneApis.register(this);
    }

    static void load() {
        try (InputStream in = StandInCloud.class.getResourceAsStream("/cloud-data.json")) {
            instance = new StandInCloud(JSON.parseObject(new String(in.readAllBytes(), "UTF-8")));
        } catch (IOException e) {
            throw new IllegalStateException("cloud-data.json can't be read", e);
        }
    }

    public static StandInCloud get() {
        return instance;
    }

    void api(String apiName, Api api) {
        apis.put(apiName, api);
    }

    static String need(JSONObject params, String key) {
        String value = params.getString(key);
        if (value == null || value.isEmpty()) {
            throw new CloudError("PARAM_ERROR", key + " is missing");
        }
        return value;
    }

    static CloudError notFound(String what, String id) {
        return new CloudError("NOT_FOUND", what + " " + id + " not found");
    }

    long newId() {
        long id = data.getLongValue("nextId");
        data.put("nextId", id + 1);
        return id;
    }

    JSONObject device(String devId) {
        JSONObject device = data.getJSONObject("devices").getJSONObject(devId);
        if (device == null) {
            throw notFound("device", devId);
        }
        return device;
    }

    @SuppressWarnings("unchecked")
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> clazz,
                                       ITuyaDataCallback<T> callback) {
        // The version argument is ignored: an api is found by its name alone, while the Tuya SDK
        // sends the version to the cloud along with the request.
        Api api = apis.get(apiName);
        if (api == null) {
            callback.onError("API_NOT_FOUND", apiName);
            return;
        }
        String answer;
        try {
            answer = JSON.toJSONString(api.answer(new JSONObject(params)));
        } catch (CloudError e) {
            Log.i(TAG, apiName + ": " + e.getMessage());
            callback.onError(e.code, e.getMessage());
            return;
        }
        callback.onSuccess(clazz == String.class ? (T) answer : JSON.parseObject(answer, clazz));
    }

    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        for (JSONObject account : data.getJSONArray("accounts").toJavaList(JSONObject.class)) {
            if (account.getString("countryCode").equals(countryCode) && account.getString("phone").equals(phone)
                    && account.getString("password").equals(passwd)) {
                user = new User(account.getString("uid"));
                callback.onSuccess(user);
                return;
            }
        }
        callback.onError("USER_PASSWD_WRONG", "wrong country code, phone or password");
    }

    public boolean isLogin() {
        return user != null;
    }

    public User getUser() {
        return user;
    }

    public DeviceBean getDeviceBean(String devId) {
        JSONObject device = data.getJSONObject("devices").getJSONObject(devId);
        return device == null ? null : device.toJavaObject(DeviceBean.class);
    }

    public void addScanLinkTaskIds(String devIds) {
        // No scan or connection takes place. Each listed device found in the data file is marked
        // online at once, and its listeners get onStatusChanged before this call returns, whereas
        // the Tuya SDK first links the device over Bluetooth.
        setOnline(JSONArray.parseArray(devIds, String.class), true);
    }

    public void disconnectLinkedIds(List<String> devIds) {
        setOnline(devIds, false);
    }

    private void setOnline(List<String> devIds, boolean online) {
        for (String devId : devIds) {
            JSONObject device = data.getJSONObject("devices").getJSONObject(devId);
            if (device != null) {
                device.put("isOnline", online);
                for (IDevListener listener : listeners(devId)) {
                    listener.onStatusChanged(devId, online);
                }
            }
        }
    }

    private List<IDevListener> listeners(String devId) {
        return new ArrayList<>(listeners.getOrDefault(devId, new ArrayList<IDevListener>()));
    }

    /**
     * Stand-in only: the lock reports these dps (JSON text); the device keeps them and its
     * listeners get onDpUpdate.
     */
    public void reportDps(String devId, String dps) {
        device(devId).getJSONObject("dps").putAll(JSON.parseObject(dps));
        for (IDevListener listener : listeners(devId)) {
            listener.onDpUpdate(devId, dps);
        }
    }

    ITuyaDevice newDevice(final String devId) {
        return new ITuyaDevice() {
            private IDevListener listener;

            @Override
            public void registerDevListener(IDevListener devListener) {
                unRegisterDevListener();
                listener = devListener;
                listeners.computeIfAbsent(devId, id -> new ArrayList<>()).add(devListener);
            }

            @Override
            public void unRegisterDevListener() {
                if (listener != null) {
                    listeners.get(devId).remove(listener);
                    listener = null;
                }
            }

            @Override
            public void onDestroy() {
                unRegisterDevListener();
            }

            @Override
            public void publishDps(String dps, IResultCallback callback) {
                JSONObject device = data.getJSONObject("devices").getJSONObject(devId);
                if (device == null || !device.getBooleanValue("isOnline")) {
                    callback.onError("DEVICE_OFFLINE", devId + " is offline");
                    return;
                }
                device.getJSONObject("dps").putAll(JSON.parseObject(dps));
                callback.onSuccess();
            }
        };
    }
}
