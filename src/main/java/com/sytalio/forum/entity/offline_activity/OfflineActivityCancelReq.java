/*
 * Request that withdraws from an offline activity: httpData posts the activity id as JSON to the
 * cancel path on the activity host, and the shared GMNetRequest instance hands a ResultModel reply
 * to the handler.
 */
package com.sytalio.forum.entity.offline_activity;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ActivityRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出活动请求
 */
public class OfflineActivityCancelReq extends AbsGMRequest {
	/** 活动id */
	public int id;

	@Override
	public Class getJsonCls() {
		return ResultModel.class;
	}

	@Override
	public String getUrl() {
		return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/cancel";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			// A failed put is only printed; the body is still returned, possibly without id.
			e.printStackTrace();
		}
		return jsonObject;
	}

	public void httpData(Context context, GMApiHandler<ResultModel> handler) {
		GMNetRequest.getInstance().post(context, this, handler);
	}
}
