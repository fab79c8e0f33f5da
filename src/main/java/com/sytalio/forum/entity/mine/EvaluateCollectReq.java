/*
 * Fetches one page of collected goods from the shop host. Page and count are posted as JSON, and
 * the reply is decoded as an EvaluateCollectModel array.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateCollectReq extends BaseRequest {

    public int page;
    /**
     * Items per page; it is 20 unless a caller changes it.
     */
    public int count = 20;

    /**
     * Returns a fixed constant; no field of this request affects it.
     */
    public int getType() {
        return 16843169;
    }

    @Override
    public Class getJsonCls() {
        return EvaluateCollectModel[].class;
    }

    @Override
    public String getUrl() {
        // Uses the shop host from ShopRequestAPI instead of BaseUrl.
        return ShopRequestAPI.getLDShopHost() + "/ecollect-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback<EvaluateCollectModel[]> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
