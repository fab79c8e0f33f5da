/*
 * Builds the request that checks a verification code. One of four setters fills vid and vcode,
 * sometimes number, and picks a status. getJsonObject then sends vid, vcode, number and status,
 * and http posts it with a CheckCodeResp handler. The status sent is whatever the last setter
 * chose.
 */
package com.gm.login.entity.verify;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeReq extends AbsGMRequest {
    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/check-code";
    }

    @Override
    public Class getJsonCls() {
        return CheckCodeResp.class;
    }

    public String number = "";
    public String vid = "";
    public String vcode = "";
    public String country_code = "";

    public int status;

    /**
     * setVerfiyPhone and the three-argument setVerifyEmail assign the same three fields and both
     * set status to 0, so their request bodies are identical.
     */
    public void setVerfiyPhone(String strNumber, String strVid, String strCode) {
        number = strNumber;
        vid = strVid;
        vcode = strCode;

        status = 0;
    }

    public void setVerifyEmail(String strNumber, String strVid, String strCode) {
        number = strNumber;
        vid = strVid;
        vcode = strCode;
        status = 0;
    }

    /**
     * The two-argument setters put the email or phone into vid, not number, and leave number as it
     * was. status becomes 2 for email and 1 for phone.
     */
    public void setVerifyEmail(String strEmail, String strCode) {
        vcode = strCode;
        vid = strEmail;
        status = 2;
    }

    public void setVerifyPhone(String strPhone, String strCode) {
        vcode = strCode;
        vid = strPhone;
        status = 1;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("vid", vid);
            json.put("vcode", vcode);
            json.put("number", number);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void http(Context context, GMApiHandler<CheckCodeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);

    }
}
