// Stand-in for the Flutter v1 embedding (not available here): the surface a Flutter page draws on. With no engine,
// no Dart code runs and the surface stays empty.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends SurfaceView {

    private String mInitialRoute;

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
    }

    public void setInitialRoute(String route) {
        mInitialRoute = route;
    }

    public String getInitialRoute() {
        return mInitialRoute;
    }

    private final Map<String, MethodChannel.MethodCallHandler> mChannels = new HashMap<>();

    /** MethodChannel.setMethodCallHandler 在这里登记原生一侧的处理者 */
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        mChannels.put(channel, handler);
    }

    /** 替身引擎：Dart 页面在通道上调用原生方法；没有处理者时答 notImplemented */
    public void invokeFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = mChannels.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
