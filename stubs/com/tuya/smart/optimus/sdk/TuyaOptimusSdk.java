package com.tuya.smart.optimus.sdk;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Stand-in for the Tuya optimus SDK: init finds the managers registered in
 * META-INF/services/com.tuya.smart.optimus.sdk.AbstractOptimusManager, inits each and keeps it
 * under the interface that its @TuyaOptimusService names.
 */
public class TuyaOptimusSdk {
    private static final Map<Class<?>, AbstractOptimusManager> managers = new HashMap<>();

    public static void init(Context context) {
        managers.clear();
        for (AbstractOptimusManager manager : ServiceLoader.load(AbstractOptimusManager.class,
                TuyaOptimusSdk.class.getClassLoader())) {
            TuyaOptimusService service = manager.getClass().getAnnotation(TuyaOptimusService.class);
            if (service != null) {
                manager.init(context);
                managers.put(service.value(), manager);
            }
        }
    }

    public static <T> T getManager(Class<T> clazz) {
        return clazz.cast(managers.get(clazz));
    }
}
