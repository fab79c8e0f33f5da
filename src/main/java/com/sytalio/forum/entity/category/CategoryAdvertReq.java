/*
 * Fetches the advert slots for the category given by id from the LD shop host; httpData posts this
 * request through the shared GMNetRequest instance and the handler receives a DiscoverResp array.
 */
package com.sytalio.forum.entity.category;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.find.DiscoverResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类 - 广告位
 * <p/>
 * URL: {HOST}/advert
 * 返回：广告位
 * <p/>
 * 请求参数：{ id }
 */
public class CategoryAdvertReq extends AbsGMRequest {
    public int id;

    @Override
    public Class getJsonCls() {
        return DiscoverResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/advert";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The handler's type parameter matches the class named by getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<DiscoverResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
