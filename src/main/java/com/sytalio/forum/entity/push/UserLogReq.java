/*
 * Sends one user action log entry, holding action, content type, content and device type, to the
 * v6 actionlog endpoint, leaving the response class to AbsGMRequest.
 */
package com.sytalio.forum.entity.push;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogReq extends AbsGMRequest {

    public UserLogReq() {
    }

    public String action;
    public String content_type;
    public String mobile_type;
    public String content;

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/user/actionlog";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json removes a key put with a null value, so any field left null is absent from
            // the body.
            jsonObject.put("action", action);
            jsonObject.put("content_type", content_type);
            jsonObject.put("content", content);
            jsonObject.put("mobile_type", mobile_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
