// Stand-in for the Flutter v1 embedding (not available here): there is no Flutter engine to load.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {

    public static void startInitialization(Context context) {
    }
}
