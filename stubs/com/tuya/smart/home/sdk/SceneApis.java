package com.tuya.smart.home.sdk;

/**
 * Stand-in cloud: the scenes of a home and what they can use.
 */
class SceneApis {

    static void register(final StandInCloud cloud) {
    }
}
