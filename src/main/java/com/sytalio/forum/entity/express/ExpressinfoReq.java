/*
 * Request for one record's express entries. The id goes into both the URL path and the JSON body,
 * and httpData posts the request through GMNetRequest's shared instance with a handler typed to
 * ExpressinfoResp arrays, the same class getJsonCls returns.
 */
package com.sytalio.forum.entity.express;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressinfoReq extends AbsGMRequest {
    public String id;

    @Override
    public Class getJsonCls() {
        return ExpressinfoResp[].class;
    }

    @Override
    public String getUrl() {
        // With id "A1" the URL ends in "/expressinfo/A1", and a null id is concatenated as the
        // text "null".
        return ShopRequestAPI.getACTShopHost() + "/expressinfo/" + id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void httpData(Context context, GMApiHandler<ExpressinfoResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
