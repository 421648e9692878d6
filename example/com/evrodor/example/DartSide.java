package com.evrodor.example;

import com.evrodor.EvrodorMainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Flutter app's Dart side: starts EvrodorMainActivity under Robolectric, sends method
 * calls on the channel "PluginTuyaBleLock" and listens on a lock's event channel.
 */
public class DartSide {
    public static final String CHANNEL = "PluginTuyaBleLock";

    public final ActivityController<EvrodorMainActivity> activity;
    public final BinaryMessenger messenger;

    public DartSide() {
        activity = Robolectric.buildActivity(EvrodorMainActivity.class).setup();
        messenger = activity.get().getFlutterEngine().getDartExecutor();
    }

    /**
     * Sends the call with its arguments given as name, value pairs.
     */
    public Reply call(String method, Object... nameValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            arguments.put((String) nameValues[i], nameValues[i + 1]);
        }
        return send(messenger, method, arguments);
    }

    public static Reply send(BinaryMessenger messenger, String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        messenger.send(CHANNEL, new MethodCall(method, arguments), reply);
        return reply;
    }

    /**
     * Listens on the lock's event channel; the list gets each event as it comes.
     */
    public List<Object> listen(String deviceId) {
        final List<Object> events = new ArrayList<>();
        messenger.send(CHANNEL + "/device/state/device#" + deviceId, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                events.add("error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void endOfStream() {
                events.add("end of stream");
            }
        }, new Reply());
        return events;
    }

    /**
     * One call's answer: success with its value, error with its code, message and details, or
     * notImplemented; kind stays null while the plugin hasn't answered.
     */
    public static class Reply implements MethodChannel.Result {
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
            value = errorDetails;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            if ("error".equals(kind)) {
                return "error " + code + " " + message + " (" + value + ")";
            }
            return "success".equals(kind) ? "success " + value : kind == null ? "no reply" : kind;
        }
    }
}
