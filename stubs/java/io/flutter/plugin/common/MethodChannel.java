// Stand-in for the Flutter v1 embedding (not available here): a named channel for Dart method calls. The
// handler is kept on the view, where the stand-in engine (FlutterView.invokeFromDart) delivers Dart calls.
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

    private final FlutterView mMessenger;
    private final String mName;

    public MethodChannel(FlutterView messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (mMessenger != null) {
            mMessenger.setMethodCallHandler(mName, handler);
        }
    }
}
