/*
 * Fetches the property tag groups for a category from the ACT shop host's category-tags endpoint;
 * cat_id is the only body field and the reply is a CategoryParamsModel array, each entry holding
 * its tag values.
 */
package com.sytalio.forum.entity.category;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品属性标签
 * URL: {HOST}/category-tags
 * <p/>
 * 请求参数:
 * {
 * "cat_id":"1",	//分类id
 * }
 */
public class CategoryTagsReq extends AbsGMRequest {
    public int cat_id;

    @Override
    public Class getJsonCls() {
        return CategoryParamsModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/category-tags";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("cat_id", cat_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Posts this request through the shared GMNetRequest instance; the handler's type matches
     * getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<CategoryParamsModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
