// Stand-in for the Flutter v1 embedding (not available here): an activity showing a FlutterView; onCreate builds
// the view through createFlutterView.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity {

    private FlutterView mFlutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlutterView = createFlutterView(this);
        if (mFlutterView == null) {
            mFlutterView = new FlutterView(this, null, createFlutterNativeView());
            setContentView(mFlutterView);
        }
    }

    public FlutterView createFlutterView(Context context) {
        return null;
    }

    public FlutterNativeView createFlutterNativeView() {
        return null;
    }

    public FlutterView getFlutterView() {
        return mFlutterView;
    }
}
