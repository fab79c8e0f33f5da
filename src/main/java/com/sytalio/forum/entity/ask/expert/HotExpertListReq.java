/*
 * Requests one page of experts from the v3 expert/list endpoint on the pay host. It sends the same
 * page, count and type fields as ExpertListReq and parses the reply the same way, as an array of
 * ExpertListModel; only the endpoint differs.
 */
package com.sytalio.forum.entity.ask.expert;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HotExpertListReq extends AbsGMRequest implements Serializable {
    public int page;
    /**
     * Page size, 20 unless the caller changes it.
     */
    public int count = 20;
    public int type;

    @Override
    public Class getJsonCls() {
        return ExpertListModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/expert/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The handler receives the parsed ExpertListModel array for the requested page.
     */
    public void httpData(Context context, GMApiHandler<ExpertListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
