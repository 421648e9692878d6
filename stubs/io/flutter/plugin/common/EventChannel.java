package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter event channel: the Dart side listens by sending its EventSink on this
 * channel's name, and cancels by sending null.
 */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, MethodChannel.Result reply) {
                if (message instanceof EventSink) {
                    // Arguments are always null here, unlike Flutter, which passes the Dart side's
                    // listen arguments and first cancels any stream already listening.
                    handler.onListen(null, (EventSink) message);
                } else {
                    handler.onCancel(null);
                }
                reply.success(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
