package com.tuya.apartment.tenant.sdk;

import com.tuya.apartment.tenant.api.manager.IApartmentSceneManager;

public class SceneManagerHolder {

    public static IApartmentSceneManager getInstance() {
        return null;
    }
}
