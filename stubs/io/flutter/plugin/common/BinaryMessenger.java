package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's messenger. Messages pass as Java objects with no codec: a
 * MethodCall for a method channel, an EventChannel.EventSink to listen on an event channel (null to
 * cancel). The Dart side sends with send; a channel with no handler answers notImplemented.
 */
public interface BinaryMessenger {

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void send(String channel, Object message, MethodChannel.Result reply);

    interface BinaryMessageHandler {
        void onMessage(Object message, MethodChannel.Result reply);
    }
}
