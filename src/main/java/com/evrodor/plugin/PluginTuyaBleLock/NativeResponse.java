/*
 * Pairs an event name with an untyped payload; the constants hold the event names defined here.
 */
package com.evrodor.plugin.PluginTuyaBleLock;

public class NativeResponse {
    static final String event_online = "event_online";
    static final String event_battery = "event_battery";
    static final String event_add_fingerprint = "event_add_fingerprint";
    static final String event_add_pwd = "event_add_pwd";
    static final String event_dy_pwd = "event_dy_pwd"; // 动态密码
    String event;
    /**
     * Typed as Object, so any payload, including null, is stored unchecked.
     */
    Object data;

    public NativeResponse(String event, Object data) {
        this.event = event;
        this.data = data;
    }
}
