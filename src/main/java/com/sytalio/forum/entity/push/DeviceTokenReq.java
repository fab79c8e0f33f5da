/*
 * Registers the device's push token with the server: devicetoken and type go into the body of a
 * request to /devicetoken.
 */
package com.sytalio.forum.entity.push;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送设备绑定接口
 */
public class DeviceTokenReq extends AbsGMRequest {

    public String devicetoken; // 设备号码

    /**
     * Defaults to TYPE_ANDROID; the vendor codes are not declared in numeric order, so choose by
     * constant name.
     */
    public String type = TYPE_ANDROID; // 设备类型

    public final static String TYPE_ANDROID = "1"; // 安卓
    public final static String TYPE_XIAOMI  = "3"; // 小米
    public final static String TYPE_HUAWEI  = "2"; // 华为
    public final static String TYPE_OPPO    = "4"; // Oppo
    public final static String TYPE_MEIZU   = "6"; // 魅族
    public final static String TYPE_VIVO    = "5"; // VIVO
    private final static String KEY_DEVICETOKEN = "devicetoken";
    private final static String KEY_TYPE = "type";

    @Override
    public Class getJsonCls() {
        // Leaves the response class to AbsGMRequest.
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/devicetoken";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_DEVICETOKEN, devicetoken);
            // org.json drops a null value, so a null devicetoken leaves only type in the body.
            json.put(KEY_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
