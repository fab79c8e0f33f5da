/*
 * Static wrappers over MobclickAgent. The activity overloads default enablePage to true and the
 * page name to the activity's simple class name, and all of them go through the three-argument
 * form, which marks a page only when enabled but reports the session every time. The fragment
 * overloads only mark pages and ignore null. The event overloads pass straight through.
 */
package com.gm.umeng.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 统计工具类
 */
public class AnalysisUtil {

    public static void onResume(Activity context) {
        onResume(context, true);
    }

    public static void onResume(Activity context, boolean enablePage) {
        // For an activity class com.x.MainActivity the page name is "MainActivity"; a custom name
        // given to onResume needs the same name in onPause so start and end pair up.
        onResume(context, enablePage, context.getClass().getSimpleName().toString());
    }

    public static void onResume(Activity context, String activityName) {
        onResume(context, true, activityName);
    }

    public static void onResume(Activity context, boolean enablePage, String activityName) {
        // With false no page is marked for the activity, and only the session call runs.
        if (enablePage) {
            MobclickAgent.onPageStart(activityName);
        }
        MobclickAgent.onResume(context);
    }


    public static void onPause(Activity context, String activityName) {
        onPause(context, true, activityName);
    }

    public static void onPause(Activity context, boolean enablePage) {
        onPause(context, enablePage, context.getClass().getSimpleName().toString());
    }

    public static void onPause(Activity context) {
        onPause(context, true, context.getClass().getSimpleName().toString());
    }


    public static void onPause(Activity context, boolean enablePage, String activityName) {
        if (enablePage) {
            MobclickAgent.onPageEnd(activityName);
        }
        MobclickAgent.onPause(context);
    }

    public static void onPause(Fragment fragment) {
        // A null fragment is ignored; since only the simple class name is used, two fragment
        // classes with the same simple name in different packages count as one page.
        if (fragment != null) {
            MobclickAgent.onPageEnd(fragment.getClass().getSimpleName().toString());
        }
    }

    public static void onResume(Fragment fragment) {
        if (fragment != null) {
            MobclickAgent.onPageStart(fragment.getClass().getSimpleName().toString());
        }
    }

    public static void onEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }

    public static void onEvent(Context context, String eventID, HashMap<String, String> attributes) {
        MobclickAgent.onEvent(context, eventID, attributes);
    }

    public static void onEvent(Context context, String eventID, String label) {
        MobclickAgent.onEvent(context, eventID, label);
    }

}
