/*
 * Holds the lock plugin's integer states, event name strings, data-point keys and unlock mode type
 * names as shared constants.
 */
package com.evrodor.plugin.PluginTuyaBleLock;

public class Constants {
    /**
     * The state and event constants have package access, so only classes in this package can read
     * them, while the data-point keys and mode types below are public.
     */
    static final int state_start = 0;
    static final int state_progress = 1;
    static final int state_success = 2;
    static final int state_cancel = 3;
    static final int state_error = 4;
    static final String event_battery = "event_battery";
    static final String event_online = "event_online";
    static final String event_add_fingerprint = "event_add_fingerprint";
    static final String event_add_pwd = "event_add_pwd";
    static final String event_delete_unlock_mode = "event_delete_unlock_mode";
    public static final String DP_KEY_LOCK_MODE = "1";
    public static final String DP_KEY_LOCK_MODE_DELETE = "2";
    public static final String DP_KEY_BATTERY = "8";

    public static final String LOCK_MODE_TYPE_PASSWORD = "password";
    public static final String LOCK_MODE_TYPE_FINGERPRINT = "fingerprint";
}
