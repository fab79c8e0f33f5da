/*
 * The JSON envelope used as every request body. The constructor reads uid and token from
 * UserPreference and builds a seqnum. It then puts seqnum, ver, uid and token, followed by the
 * common parameters from GMRequestConfig, and the caller's JSON under "data". Common parameters
 * are put after the fixed keys and replace any with the same name. "data" is put last and always
 * holds the caller's object.
 */
package com.gm.lib.net;

import android.support.v4.util.ArrayMap;

import com.gm.lib.data.UserPreference;

import java.text.DecimalFormat;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：初始化请求参数数据结构
 */

public class GMRequestParams extends JSONObject {

    public static final String KEY_data = "data";
    public static final String KEY_SEQNUM = "seqnum";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_token = "token";
    public static final String KEY_uid = "uid";
    public static final String KEY_ver = "ver";
    /**
     * Sent as "ver" in every envelope. It can be changed at runtime because it is not final.
     */
    public static String API_VERSION = "2.0";//版本号
    public static String PRODUCT_ID = "GMCAMERAARD";
    /**
     * 2 是android
     */
    public static String SOURCE = "2";
    private String seqnum;
    private String uid;
    private String token;


    /**
     * Any put failure is only printed, and the keys put before the failure stay in the envelope.
     */
    public GMRequestParams(JSONObject params) {
        initBaseParams();
        try {
            put(KEY_SEQNUM, getSeqnum());
            put(KEY_ver, API_VERSION);
            // org.json's put with a null value removes the key, so a missing uid or token is left
            // out rather than sent as null.
            put(KEY_uid, getUid());
            put(KEY_token, getToken());
            setBaseParams();
            put(KEY_data, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 公共参数
     */
    private void initBaseParams() {
        // The seqnum is product id + uid + current millis + six random digits. For example, uid
        // "42", time T and random 7 give "GMCAMERAARD42" + T + "000007".
        seqnum = PRODUCT_ID + UserPreference.getInstance().getUserUid() + System.currentTimeMillis() + getRandom();
        uid = UserPreference.getInstance().getUserUid();
        token = UserPreference.getInstance().getToken();
    }

    /**
     * 添加外部设置的公共参数
     */
    public void setBaseParams() {
        // Copies the entries in the map's index order. A failed put skips only that entry.
        ArrayMap<String,Object> requestParams = GMRequestConfig.getRequestParams();
        if (requestParams == null) return;
        for (int i = 0; i < requestParams.size(); i++) {
            String paramsKey = requestParams.keyAt(i);
            Object paramsValue = requestParams.valueAt(i);
            try {
                put(paramsKey,paramsValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String getRandom() {
        Random random = new Random();
        // nextInt(999999) gives 0 to 999998, zero-padded to six digits.
        int randomString = random.nextInt(999999);
        DecimalFormat decimalFormat = new DecimalFormat("000000");
        return decimalFormat.format(randomString);
    }


    public String getSeqnum() {
        return seqnum;
    }

    public String getUid() {
        return uid;
    }


    public String getToken() {
        return token;
    }
}
