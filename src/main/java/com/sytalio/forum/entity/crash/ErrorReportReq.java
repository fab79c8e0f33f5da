/*
 * Sends a crash report to "/andcrash" as a flat JSON body. The caller fills the app version,
 * device id, user, screen, custom data, stack trace and log fields. getJsonObject adds the device
 * model, SDK level, Android release and a timestamp, all read from the running system when the
 * body is built.
 */
package com.sytalio.forum.entity.crash;

import android.os.Build;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ErrorReportReq
 * @Description: 错误信息上传
 */
public class ErrorReportReq extends BaseRequest {
    public String app_version = "";
    public String imei = "";
    public String user = "";

    public String error_screen = "";// 发生错误的Activity界面
    public String model;// 设备名称
    public String timestamp; // 崩溃发生时间
    public String sdk; // SDK版本
    public String release; //Android Release版本
    public String custom_data = "";// 自定义的数据
    public String stack_trace = "";  //崩溃的日志
    public String logcat = "";   //应用保存的log日志

    @Override
    public String getUrl() {
        return BaseUrl + "/andcrash";
    }

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_version", app_version);
            json.put("imei", imei);
            json.put("user", user);
            json.put("error_screen", error_screen);
            // The current time in milliseconds, as a string, is read at each call, so building the
            // body twice gives two different timestamps.
            json.put("timestamp", System.currentTimeMillis()+"");
            json.put("model", Build.MODEL);
            // sdk is sent as an int, while the other values are strings.
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("release", Build.VERSION.RELEASE);
            json.put("custom_data", custom_data);
            json.put("stack_trace", stack_trace);
            json.put("logcat", logcat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
