// Stand-in for the Flutter v1 embedding (not available here): a named event stream to Dart. With no engine,
// nobody listens, so onListen is never called.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public final class EventChannel {

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }

    private final String mName;
    private StreamHandler mHandler;

    public EventChannel(FlutterView messenger, String name) {
        mName = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        mHandler = handler;
    }
}
