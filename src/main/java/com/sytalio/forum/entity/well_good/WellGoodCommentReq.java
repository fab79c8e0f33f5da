/*
 * Pages through the comments on one well-goods item. It posts id, page and count to the v3
 * "/well/goods/comment" path and expects an array of WellGoodCommentListModel, the same type
 * httpData's handler receives.
 */
package com.sytalio.forum.entity.well_good;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class WellGoodCommentReq extends AbsGMRequest {
    public String id;
    /**
     * Asks for 20 comments per page. page has no initializer, so it starts at 0, unlike
     * ShareTagGoodsListReq's 1.
     */
    public int count = 20;
    public int page;

    @Override
    public Class getJsonCls() {
        return WellGoodCommentListModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/well/goods/comment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // A null id is dropped by put, and then only page and count are sent.
            object.put("id", id);
            object.put("page", page);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<WellGoodCommentListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
