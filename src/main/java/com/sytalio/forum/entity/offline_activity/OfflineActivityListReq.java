/*
 * Paged request for the activity list: page and count are posted to the list path on the activity
 * host, and the reply is read as an array of OfflineActivityListResp, which httpData delivers to
 * the handler.
 */
package com.sytalio.forum.entity.offline_activity;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ActivityRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 狗派对item列表请求
 */
public class OfflineActivityListReq extends AbsGMRequest {
	/** 页数 */
	public int page;
	/** 条数 */
	public int count=20;

	@Override
	public Class getJsonCls() {
		return OfflineActivityListResp[].class;
	}

	@Override
	public String getUrl() {
		return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/list";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// page has no initializer and starts at 0; count defaults to 20.
			jsonObject.put("page", page);
			jsonObject.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public void httpData(Context context, GMApiHandler<OfflineActivityListResp[]> handler) {
		GMNetRequest.getInstance().post(context, this, handler);
	}

}
