/*
 * Contract for the apartment tenant features. Callers get the scene, device control, device repair
 * and group/room data managers through these four getters instead of constructing them.
 */
package com.tuya.apartment.tenant.api;

import com.tuya.apartment.tenant.api.manager.IApartmentSceneManager;
import com.tuya.apartment.tenant.api.manager.IDeviceControlManager;
import com.tuya.apartment.tenant.api.manager.IDeviceRepairManager;
import com.tuya.apartment.tenant.api.manager.IGroupRoomDataManager;

public interface ITuyaApartmentSdk {

    IApartmentSceneManager getApartmentSceneManager();

    IDeviceControlManager getDeviceControlManager();

    IDeviceRepairManager getDeviceRepairManager();

    IGroupRoomDataManager getGroupRoomDataManager();
}
