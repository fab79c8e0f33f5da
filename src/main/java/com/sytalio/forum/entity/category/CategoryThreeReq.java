/*
 * Loads the third-level categories under the id from the LD shop host's cate-three endpoint and
 * types the reply as a ThirdLevelModel array; httpData sends it through the shared GMNetRequest
 * instance.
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
 * 三级分类
 * <p/>
 * URL: {HOST}/cate-three
 * 返回：三级分类
 * <p/>
 * 请求参数：
 * { id : 0} // id:2ld商城—> 新增二级分类一级分类(id)
 */
public class CategoryThreeReq extends AbsGMRequest {
    /**
     * 2ld商城—> 新增二级分类一级分类(id)
     */
    public int id;

    @Override
    public Class getJsonCls() {
        return ThirdLevelModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/cate-three";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // Only id goes in the body; it is sent as 0 if never assigned.
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The handler is typed to ThirdLevelModel[], matching getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<ThirdLevelModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
