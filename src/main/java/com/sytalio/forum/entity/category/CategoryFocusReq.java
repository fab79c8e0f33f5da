/*
 * Requests the focus images for a category id from the LD shop host's cate-focus endpoint; the
 * body carries only id and the reply is typed as a FocusResp array, delivered to the handler
 * passed to httpData.
 */
package com.sytalio.forum.entity.category;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.homepage.FocusResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类--焦点图
 * <p/>
 */
public class CategoryFocusReq extends AbsGMRequest {

    public int id;

    @Override
    public Class getJsonCls() {
        return FocusResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/cate-focus";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // id is written as an int; a JSONException here is printed and the partly built object
            // is still returned.
            json.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<FocusResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
