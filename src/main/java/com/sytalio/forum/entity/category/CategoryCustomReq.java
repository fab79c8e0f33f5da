/*
 * Loads category-street blocks for a category id from the LD shop host's custom endpoint, posting
 * the id as JSON and typing the reply as a CategoryCustomResp array.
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
 * 分类街
 * <p/>
 * URL: {HOST}/custom
 * 返回：分类街
 * <p/>
 * 请求参数：
 * { id : I} // id: 2ld商城—> 新增三级分类(id)
 */
public class CategoryCustomReq extends AbsGMRequest {
    /**
     * 2ld商城—> 新增三级分类(id)
     */
    public int id;


    @Override
    public Class getJsonCls() {
        return CategoryCustomResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/custom";
    }


    @Override
    public JSONObject getJsonObject() {
        // The id is sent even when it is still 0, as the int field has no unset state.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Posts through the shared GMNetRequest instance; the handler is typed to the same array class
     * as getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<CategoryCustomResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
