/*
 * Request for the attribute tags of one shop category, sent to the /category-tags path on the shop
 * host. cat_id goes into the JSON body, and the reply is parsed as an array of
 * CategoryParamsModel.
 */
package com.sytalio.forum.entity.category;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类属性-请求
 */
public class CagegoryParamsReq extends BaseRequest {

    /**
     * Must be set before httpData is called, since getJsonObject reads it when the body is built.
     * It stays 0 if never set.
     */
    public int cat_id;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost()+"/category-tags";
    }

    @Override
    public Class getJsonCls() {
        return CategoryParamsModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("cat_id",cat_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, HttpCallback<CategoryParamsModel[]> callback) {
        RequestManager.getInstance().request(context, this, callback);

    }
}
