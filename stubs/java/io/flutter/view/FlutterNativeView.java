// Stand-in for the Flutter v1 embedding (not available here): the (absent) engine behind a FlutterView.
package io.flutter.view;

import android.content.Context;

public class FlutterNativeView {

    public FlutterNativeView(Context context) {
    }
}
