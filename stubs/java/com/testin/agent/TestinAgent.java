// Stand-in for the Testin crash agent (not available here): reports nothing.
package com.testin.agent;

import android.app.Activity;
import android.content.Context;

public class TestinAgent {

    public static void init(Context context, String appKey) {
    }

    public static void setUserInfo(String userInfo) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
