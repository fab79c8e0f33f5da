/*
 * Loads one page of comments for an evaluation. It posts evaluation_id, page and count to
 * /edetails-comment and expects an EdetailsCommentModel array.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * Description :获取商品评价详情，评论列表
 */
public class EdetailsCommentReq extends AbsGMRequest {

    public int evaluation_id;
    public int page;
    /**
     * Page size defaults to 20 entries unless the caller changes it before sending.
     */
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return EdetailsCommentModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/edetails-comment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // Exceptions are swallowed silently, so the body may lack keys without any log or error
        // reaching the caller.
        try {
            obj.put("evaluation_id", evaluation_id);
            obj.put("page", page);
            obj.put("count", count);
        } catch (Exception e) {

        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<EdetailsCommentModel[]> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }

}
