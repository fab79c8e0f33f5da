/*
 * Requests one page of the user's balance history: page and count go into the JSON body, the v3
 * "/user/balance" path gives the endpoint, and replies are parsed as UserBalanceResp. httpData
 * hands the request to the shared GMNetRequest instance as a POST, and the result goes to the
 * given handler.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户余额Req
 */
public class UserBalanceReq extends AbsGMRequest {

    //当前页数
    public int page;
    //每页条数
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return UserBalanceResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/user/balance";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            {
                jsonObject.put("page", page);
                // count defaults to 20 rows per page unless the caller changes it before sending.
                jsonObject.put("count", count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<UserBalanceResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
