// Stand-in for the Flutter v1 embedding (not available here): the build-generated plugin list; there are no
// plugins here.
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterActivity registry) {
    }
}
