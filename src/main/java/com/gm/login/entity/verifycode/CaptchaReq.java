/*
 * Builds a captcha request to the code host rather than the versioned API host. Its only body
 * field is refresh, and httpData posts it with a CaptchaResp handler.
 */
package com.gm.login.entity.verifycode;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaReq extends AbsGMRequest {
    /**
     * refresh starts at 1 and is sent as a JSON number; a caller may change it before httpData.
     */
    public int refresh = 1;

    public CaptchaReq() {
    }

    @Override
    public Class getJsonCls() {
        return CaptchaResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getCodeHostUrl() + "/get-captcha";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("refresh", refresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<CaptchaResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
