/*
 * Describes an audio upload to the v3 pay host's upload/audio endpoint and posts it through the
 * shared GMNetRequest in httpData. It sends the clip duration and a source platform code, and
 * reads a single UploadResp back.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.entity.upload.UploadResp;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioUploadReq extends AbsGMRequest
{
	/**
	 * Kept as a string and put into the body as-is, so the caller decides its unit and format.
	 */
	public String duration;

    /**
     * 来源 1-ios，2-android，3-wp，4-wx，5-web
     */
    public int source = 1;

	@Override
	public String getUrl()
	{
		return AskRequestAPI.getAskPayHost("v3") + "/upload/audio";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("duration", duration);
            object.put("source", source);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public Class getJsonCls() {
		return UploadResp.class;
	}


	public void httpData(Context context, GMApiHandler<UploadResp> handler)
	{
		GMNetRequest.getInstance().post(context, this, handler);
	}
}
