/*
 * Requests one page of group-buy goods from the ACT shop host. The four public fields become the
 * JSON body, and the reply parses as a GoodsResp array.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class GrouponReq extends AbsGMRequest {

    /**
     * post  /groupon
     *     //	type	int	搜索类型【1:团购列表 2:搜索的团购列表】
     *     //	page	int	页码 从1开始
     *     //	count	int	数量 = 20
     *     //	top_id	int	所选一级团购 id
     */
    public static int GROUPON_LIST = 1;
    public static int SO_GROUPON = 0;
    public static int SO_LIST = 2;

    /**
     * Search type per the field notes: 1 for the group-buy list, 2 for search results. It stays 0
     * until set.
     */
    public int type;
    /**
     * Pages start at 1 per the field notes, and count defaults to 20 items per page.
     */
    public int page = 1;
    public int count = 20;
    /**
     * ID of the chosen top-level group-buy category; it is sent as 0 unless set.
     */
    public int top_id;

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/groupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("type",type);
            postObject.put("page",page);
            postObject.put("count",count);
            postObject.put("top_id",top_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }

    public void httpData(Context context, GMApiHandler<GoodsResp[]> gmApiHandler) {
        GMNetRequest.getInstance().post(context, this, gmApiHandler);
    }
}
