/*
 * Fetches the comment thread of a paid question and posts it through the shared GMNetRequest. It
 * sends the question id with page and count to the v3 ask/comment/list endpoint, and reads the
 * reply as an array of ChargeCommentListItemModel.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付费提问 - 偷听 - 评论列表
 */
public class ChargeAskCommentListReq extends AbsGMRequest
{
    // 问题id
    public int id;
    /**
     * Pages start at 1 here, unlike AskSearchReq's default of 0. Up to 100 items per page are
     * asked for by default.
     */
    public int page = 1;
    public int count = 100;

    @NonNull
    @Override
    public String getUrl()
    {
        return AskRequestAPI.getAskPayHost("v3") + "/ask/comment/list";
    }

    @Override
    public Class getJsonCls()
    {
        return ChargeCommentListItemModel[].class;
    }

    @Override
    public JSONObject getJsonObject()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("id", id);
            object.put("page", page);
            object.put("count", count);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<ChargeCommentListItemModel[]> handler)
    {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
