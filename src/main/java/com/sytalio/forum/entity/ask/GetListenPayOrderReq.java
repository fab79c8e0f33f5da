/*
 * Requests an order for the given id from the v3 pay host's audio/order endpoint and posts through
 * the shared GMNetRequest. It reads back a GetListenPayResp carrying the order id.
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

public class GetListenPayOrderReq extends AbsGMRequest implements Serializable
{

	/**
	 * Sent as a string, so an unset request sends an empty id.
	 */
	public String id = "";

	@Override
	public Class getJsonCls()
	{
		return GetListenPayResp.class;
	}

	@Override
	public String getUrl()
	{
		return AskRequestAPI.getAskPayHost("v3") + "/audio/order";
	}

	@Override
	public JSONObject getJsonObject()
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", id);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return object;
	}

	public void httpData(Context context, GMApiHandler<GetListenPayResp> handler)
	{
		GMNetRequest.getInstance().post(context, this, handler);
	}
}
