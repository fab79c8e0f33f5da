// The host's part of the start and the tests: Robolectric gives the app no native library folder,
// so Fresco's SoLoader is put in test mode before the app's own Application starts.
package com.sytalio.forum.server;

import com.facebook.soloader.SoLoader;
import com.sytalio.forum.AppApplication;

public class HostApplication extends AppApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
