package com.tuya.smart.home.sdk;

/**
 * Stand-in cloud: the tenant's repair orders.
 */
class RepairApis {

    static void register(final StandInCloud cloud) {
    }
}
