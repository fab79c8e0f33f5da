/*
 * Posts a question id and user id to the v3 pay host's question/question_pay endpoint through the
 * shared GMNetRequest, reading back a PayListenResp whose status isHaveListen interprets.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenPayReq extends AbsGMRequest implements Serializable
{

    /**
     * Both ids are strings defaulting to empty and are put into the body even when empty.
     */
    public String uid = "";
    public String qst_id = "";

    @Override
    public Class getJsonCls()
    {
        return PayListenResp.class;
    }

    @Override
    public String getUrl()
    {
        return AskRequestAPI.getAskPayHost("v3") + "/question/question_pay";
    }

    @Override
    public JSONObject getJsonObject()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("qst_id", qst_id);
            object.put("uid", uid);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<PayListenResp> handler)
    {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
