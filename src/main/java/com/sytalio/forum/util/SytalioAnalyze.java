/*
 * Builds one statistics URL per event id and queues it on a Volley request queue, ignoring the
 * reply. getInstance lazily creates a single instance, and its constructor reads the device serial
 * and the app version name once. statistics() joins the pid with query fragments from the private
 * helpers, which add user id, serial, a fixed source, device and app versions, and channel.
 * reqHttp and getData then wrap that URL in a StringRequest with a short retry policy. The
 * instance needs AppApplication's context to be available when it is first created.
 */
package com.sytalio.forum.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.common.utils.AndroidSerialNumber;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.globle.AppData;
import com.sytalio.forum.volley.StringRequest;

public class SytalioAnalyze {

    public static String TAG = "SytalioAnalyze";

    /**
     * Created once in the constructor; every statistics request is added to this same queue.
     */
    private RequestQueue mRequestQueue;

    public static final String PID_OPEN_APP = "14";// 启动APP

    public static final String PID_CLICK_TAB_HOME = "15";

    public static final String PID_CLICK_TAB_HOT_IMAGE = "16";

    public static final String PID_CLICK_TAB_MY = "17";

    public static final String PID_CLICK_HOME_RECOMMEND = "18";

    public static final String PID_CLICK_HOME_ACTIVITY = "19";

    public static final String PID_CLICK_HOME_PET_GOD_TALENT = "20";

    public static final String PID_CLICK_HOME_LOTTERY = "21";

    public static final String PID_CLICK_HOME_NEWEST = "22";

    public static final String PID_CLICK_HOME_CIRCLE = "23";

    public static final String PID_CLICK_HOME_CHOICENESS = "24";

    public static final String PID_CLICK_HOME_CLUB = "25";

    public static final String PID_CLICK_LOGIN_SUCCESS = "47";// 登陆成功

    /**
     * 统计用的apk版本号
     */
    private final String APP_VERSION;

    private static SytalioAnalyze mSytalioAnalyze;

    /**
     * 手机序列号
     */
    private final String MOBILE_SERIAL_NUMBER;

    /**
     * The first call builds the instance; later calls return that same object.
     */
    public static SytalioAnalyze getInstance() {
        if (mSytalioAnalyze == null) {
            mSytalioAnalyze = new SytalioAnalyze();
        }
        return mSytalioAnalyze;
    }

    private SytalioAnalyze() {
        mRequestQueue = Volley.newRequestQueue(AppApplication.getAppContext());
        MOBILE_SERIAL_NUMBER = AndroidSerialNumber.getInstance(AppApplication.getAppContext()).getAndroidSerialNumber();
        // Stays empty if the package lookup fails, so the version parameter is then sent with no
        // value.
        String versionName = "";
        try {
            versionName = AppApplication.getAppContext().getPackageManager().getPackageInfo(
                    AppApplication.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        APP_VERSION = versionName;
    }

    /**
     * 统计数据
     */
    public void statistics(String pid) {

        // Each helper returns a fragment starting with '&', so they follow the pid directly: pid
        // "14" yields "...?pid=14&uid=...&imei=...&source=2&model=...&channel=...".
        StringBuilder s = new StringBuilder();
        s.append("http://api.forum.example/u.php?pid=" + pid).append(getUid()).append(getImei()).append(getSource())
                .append(getSystemInfo()).append(getChannelInfo());

        reqHttp(s.toString());
    }

    private String getUid() {
        // Read again on every event, so the uid reflects whoever is logged in at that moment.
        String uid = UserPreference.getInstance().getUserUid();
        return "&uid=" + uid;
    }

    private String getImei() {
        return "&imei=" + MOBILE_SERIAL_NUMBER;
    }

    private String getSource() {
        return "&source=2";
    }

    private String getSystemInfo() {
        // Model, SDK level, OS release and app version are all appended without encoding.
        String version = "&model=" + Build.MODEL;
        version += "&sdk=" + Build.VERSION.SDK_INT;
        version += "&release=" + Build.VERSION.RELEASE;
        version += "&version=" + APP_VERSION;
        // trim only strips whitespace at the two ends of the joined string, not inside values.
        return version.trim();
    }

    private String getChannelInfo() {
        String text = "&channel=" + AppData.getChannelCode(AppApplication.getAppContext());
        return text;
    }

    private void reqHttp(String url) {
        getData(url);
    }

    /**
     * 请求数据
     */

    private void getData(String url) {

        // Both listeners are empty, so the response and any error are discarded.
        StringRequest req = new StringRequest(url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // 1000 ms timeout with one retry; with multiplier 1.0 the retry's timeout grows by 1000 ×
        // 1.0 to 2000 ms, so there are at most two attempts.
        req.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        mRequestQueue.add(req);
    }

}
