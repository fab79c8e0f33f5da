/*
 * Fetches the user's paid questions page by page from the v3 /my/pay-question endpoint.
 * getJsonObject writes count and page into the POST body, and the reply is parsed as an array of
 * MyChargeAskModel.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MyChargeAskReq extends AbsGMRequest {

    /**
     * page starts at 0 unless the caller sets it, and count asks for 20 rows per page by default.
     */
    public int page;
    public int count = 20;


    @Override
    public Class getJsonCls() {
        return MyChargeAskModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/my/pay-question";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void httpData(Context context, GMApiHandler<MyChargeAskModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
