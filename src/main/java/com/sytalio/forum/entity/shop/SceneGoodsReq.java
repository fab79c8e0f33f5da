/*
 * Requests one page of goods for a scene from the LD shop host, sorted by price or sales. All five
 * public fields go into the JSON body, and the reply parses as a GoodsResp array.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneGoodsReq extends AbsGMRequest {

    /**
     * post  /scene-goods
     *  //	scene_id	int	所选场景ID
     *  //	price	int	【0:默认 1:低到高 2:高到低】
     *  //	sale	int	【0:默认 1:低到高 2:高到低】
     *  //	page	int	页码 从1开始
     *  //	count	int	数量 = 20
     */

    public static final int DEFAULT_SORT = 0;
    /**
     * price and sale share the codes 0 default, 1 low to high and 2 high to low. So the PRICE and
     * SALE constants hold the same values, and either field can take DEFAULT_SORT.
     */
    public static final int PRICE_DOWN_TO_UP = 1;
    public static final int PRICE_UP_TO_DOWN = 2;
    public static final int SALE_DOWN_TO_UP = 1;
    public static final int SALE_UP_TO_DOWN = 2;

    /**
     * Both sort fields are sent on every request, each at 0 unless set.
     */
    public int scene_id;
    public int price;
    public int sale;
    /**
     * Pages start at 1 per the field notes, and count defaults to 20.
     */
    public int page = 1;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/scene-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("scene_id",scene_id);
            postObject.put("price",price);
            postObject.put("sale",sale);
            postObject.put("page",page);
            postObject.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }
    public void httpData(Context context, GMApiHandler<GoodsResp[]> gmApiHandler) {
        GMNetRequest.getInstance().post(context, this, gmApiHandler);
    }
}
