/*
 * Wraps a Requestable payload in the request envelope the volley layer sends. The constructor
 * reads the user's uid and token from UserPreference and builds a per-request seqnum. toString
 * (and jsonString) then serialises those fields together with the payload's JSON, and getUrl
 * delegates the relative path to the payload.
 */
package com.sytalio.forum.volley;

import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.util.log.GMLog;

import java.text.DecimalFormat;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、seqnum: 产品标识+用户UID+发送时间+6位随机数
 * 2、data为Requestable提供的JSONObject
 */
public class RequestParam<T extends Requestable> {

    public static final String PRODUCT_ID = "GMCAMERAARD";

    public static final String KEY_SEQNUM = "seqnum";
    public static final String KEY_ver = "ver";
    public static final String KEY_uid = "uid";
    public static final String KEY_token = "token";
    public static final String KEY_data = "data";

    private String seqnum;
    private String ver;
    private String uid;
    private String token;

    private T data;

    public RequestParam() {
        // The seqnum is the product id, the uid, the current millisecond time and six random
        // digits joined together, so two requests built in the same millisecond differ only in the
        // random part.
        seqnum = PRODUCT_ID + UserPreference.getInstance().getUserUid() +

                System.currentTimeMillis() + getRandom();
        ver = "1.0";
        // The uid and token are copied once here, so a login that happens later does not update an
        // instance that already exists.
        uid = UserPreference.getInstance().getUserUid();
        token = UserPreference.getInstance().getToken();

    }

    public String getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(String seqnum) {
        this.seqnum = seqnum;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 返回一个6位的随机数
     */
    private String getRandom() {
        int x;
        Random ne = new Random();
        // nextInt(999999) returns 0 to 999998, so "999999" is never produced.
        x = ne.nextInt(999999);
        // Pads with leading zeros to six digits, e.g. 42 becomes "000042".
        DecimalFormat df = new DecimalFormat("000000");
        return df.format(x);
    }

    /**
     * 获取相对API地址路径
     */
    public String getUrl() {
        return data.getUrl();
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(RequestParam.KEY_SEQNUM, getSeqnum());
            jsonObject.put(RequestParam.KEY_ver, getVer());
            jsonObject.put(RequestParam.KEY_uid, getUid());
            jsonObject.put(RequestParam.KEY_token, getToken());
            // With no payload, or a payload with no JSON, "data" is sent as an empty string rather
            // than being left out.
            if (data != null && data.getJsonObject() != null) {
                jsonObject.put(RequestParam.KEY_data, getData().getJsonObject());// 同一个json串对应一个request
            } else {
                jsonObject.put(RequestParam.KEY_data, "");// 同一个json串对应一个request
            }
        } catch (JSONException e) {
            // On a JSONException the fields already put are still returned.
            GMLog.i(SytalioStringRequest.TAG, "request param is error");
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String jsonString() {
        return toString();
    }

}
