// Stand-in for the Flutter v1 embedding (not available here): a named channel for Dart method calls. With no
// engine, the handler is kept but no call ever arrives.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public final class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    private final String mName;
    private MethodCallHandler mHandler;

    public MethodChannel(FlutterView messenger, String name) {
        mName = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        mHandler = handler;
    }
}
