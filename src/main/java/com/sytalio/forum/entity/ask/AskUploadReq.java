/*
 * Describes an upload to the ask host's upload endpoint whose reply is read as an array of
 * UploadResp.
 */
package com.sytalio.forum.entity.ask;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.entity.upload.UploadResp;

import org.json.JSONObject;

public class AskUploadReq extends AbsGMRequest
{
	public static final int TYPE_ASK = 9; 

	public int type = TYPE_ASK;
	
	@Override
	public Class getJsonCls()
	{
		return UploadResp[].class;
	}

	@Override
	public String getUrl()
	{
		return AskRequestAPI.getAskHost() + "/upload";
	}

	@Override
	public JSONObject getJsonObject()
	{
		// The JSON body is always empty, so type is not part of it.
		JSONObject object = new JSONObject();
		return object;
	}

}
