/*
 * Request for one activity's details: the activity id is posted to the detail path on the activity
 * host. httpData routes the OfflineActivityDetailResp reply to the given handler through the
 * shared GMNetRequest instance.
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
 * 狗派对item活动详细信息请求
 */
public class OfflineActivityDetailReq extends AbsGMRequest {

	/** 活动ID */
	public int id;

	@Override
	public Class getJsonCls() {
		return OfflineActivityDetailResp.class;
	}

	@Override
	public String getUrl() {
		return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/detail";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// id defaults to 0, so it must be set before httpData.
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public void httpData(Context context, GMApiHandler<OfflineActivityDetailResp> handler) {
		GMNetRequest.getInstance().post(context, this, handler);
	}

}
