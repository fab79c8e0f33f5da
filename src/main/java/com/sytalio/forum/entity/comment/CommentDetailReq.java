/*
 * Builds the request body for fetching one page of comments on a goods item. It sends goods_id,
 * count and page as JSON to the comment-detail path on the ACT shop host and names
 * CommentDetailResp[] as the type to parse the reply into.
 */
package com.sytalio.forum.entity.comment;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailReq extends AbsGMRequest {

    public String goods_id = "";
    /**
     * The page size is 20 unless the caller changes it. page is not given a value, so it is sent
     * as 0 until it is set.
     */
    public int count = 20;
    public int page;

    @Override
    public Class getJsonCls() {
        return CommentDetailResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/comment-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("count", count);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
