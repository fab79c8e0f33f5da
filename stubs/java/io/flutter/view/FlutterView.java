// Stand-in for the Flutter v1 embedding (not available here): the surface a Flutter page draws on. With no engine,
// no Dart code runs and the surface stays empty.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class FlutterView extends SurfaceView {

    private String mInitialRoute;

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
    }

    public void setInitialRoute(String route) {
        mInitialRoute = route;
    }
}
