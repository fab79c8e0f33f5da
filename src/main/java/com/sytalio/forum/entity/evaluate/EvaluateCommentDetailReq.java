/*
 * Fetches one comment's details by ecomment_id from the /ecomment-details path on the shop host
 * and parses the reply as CommentDetailResp. httpData posts it through the shared GMNetRequest
 * instance.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class EvaluateCommentDetailReq extends AbsGMRequest {
    public int ecomment_id; //评论id

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/ecomment-details";
    }

    @Override
    public Class getJsonCls() {
        return CommentDetailResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // ecomment_id is sent exactly as set, so a caller that never assigns it sends 0.
            json.put("ecomment_id", ecomment_id);
        } catch (Exception e) {
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<CommentDetailResp> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }
}
