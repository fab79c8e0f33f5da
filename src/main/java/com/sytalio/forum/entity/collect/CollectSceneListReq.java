/*
 * Requests one page of collected scenes (专题). count and page go into the JSON body, and the URL is
 * ShopRequestAPI.getShopHost() plus "h5/scene/collect-list". The reply is parsed as
 * CollectSceneListResp[]. Callers set page, and optionally count, then call httpData.
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectSceneListReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return CollectSceneListResp[].class;
    }

    @Override public String getUrl() {
        // The path has no leading slash, so the host string's own ending decides the separator.
        return ShopRequestAPI.getShopHost() + "h5/scene/collect-list";
    }

    public int count = 20;
    public int page;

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

    public void httpData(Context context, GMApiHandler<CollectSceneListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
