// Stand-in for the Flutter v1 embedding (not available here): creates a FlutterView for add-to-app use.
package io.flutter.facade;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public class Flutter {

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        FlutterView view = new FlutterView(activity, null, null);
        view.setInitialRoute(initialRoute);
        return view;
    }
}
