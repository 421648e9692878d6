/*
 * Wraps the SDK's requestWithApiName for the apartment managers. param builds the request map, and
 * request asks for the raw answer as a String, then parses it with fastjson into the caller's
 * type. Errors are passed on unchanged.
 */
package com.tuya.apartment.tenant.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the cloud through requestWithApiName for the managers: the answer is parsed as the given
 * type, an error is handed on.
 */
class CloudRequest {

    /**
     * Pairs the arguments into a map: param("a", 1, "b") gives {a=1}, because a trailing name with
     * no value is dropped. A name that is not a String throws ClassCastException.
     */
    static Map<String, Object> param(Object... nameValues) {
        Map<String, Object> param = new HashMap<>(nameValues.length);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            param.put((String) nameValues[i], nameValues[i + 1]);
        }
        return param;
    }

    static <T> void request(String apiName, Map<String, Object> param, final Type type, final ITuyaResultCallback<T> callback) {
        // Every call uses API version "1.0" and asks for a String, so the type passed in decides
        // only the parse below.
        TuyaHomeSdk.getRequestInstance().requestWithApiName(apiName, "1.0", param, String.class,
                new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsing happens inside this onSuccess, so onError only receives the
                        // errors the request layer reports.
                        callback.onSuccess(JSON.<T>parseObject(result, type));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }
}
