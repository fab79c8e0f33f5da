/*
 * Searches questions by subject text one page at a time. It posts page, count and subject to the
 * search-questions endpoint, reads the reply as an array of AskBaseResp, and sends through the
 * shared GMNetRequest.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AskSearchReq extends AbsGMRequest
{

    /**
     * Starts at 0 unless the caller sets it, with 20 items per page by default.
     */
    public int page;
    public int count = 20;
    public String subject;


    @Override
    public Class getJsonCls()
    {
        return AskBaseResp[].class;
    }

    @Override
    public String getUrl()
    {
        return AskRequestAPI.getAskHost() + "/search-questions";
    }

    @Override
    public JSONObject getJsonObject()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("page", page);
            object.put("count", count);
            // subject defaults to null, and Android's org.json removes a key whose value is null,
            // so an unset subject sends no subject field.
            object.put("subject", subject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object;
    }


    public void httpData(Context context, GMApiHandler<AskBaseResp[]> handler)
    {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
