/*
 * Requests one page of comments for the report named by id, posting id, page and count to
 * /ereport-comment. The response is expected as a BaseCommentListModel array.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.base.BaseCommentListModel;

import org.json.JSONException;
import org.json.JSONObject;

public class EReportCommentReq extends AbsGMRequest {


    public String id;
    public int page;
    /**
     * Page size defaults to 20 entries unless the caller changes it before sending.
     */
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return BaseCommentListModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/ereport-comment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // A JSONException is printed and the partly built object is still returned; a null id is
        // omitted because put with null removes the key.
        try {
            obj.put("id", id);
            obj.put("page", page);
            obj.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<BaseCommentListModel[]> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }
}
