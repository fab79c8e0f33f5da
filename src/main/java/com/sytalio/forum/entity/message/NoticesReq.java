/*
 * Paged request for notice lists. type picks both the endpoint and whether a "type" key is sent:
 * 1, 2, 3, 4 and 7 map to fixed v2 paths, and any other value falls back to BaseUrl plus action.
 * page and count are always sent. The five httpData methods post the same object in the same way,
 * so the list fetched depends only on type and action, not on which method is called.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticesReq extends AbsGMRequest {

    public static final String ACTION_RECOMMEND = "/hotcommend";// 推荐
    public static final String ACTION_SYSTEM = "/servenotice";// 系统消息
    public static final String ACTION_LOGISTICAL = "/actnotice";//物流消息
    public static final String ACTION_MONEY = "/wealthnotice";//钱包消息
    public static final String ACTION_ACTIVITY = "/activitynotice";//活动消息

    /*必选参数公共*/
    public int page = 1;
    /**
     * Page size sent with every request; page starts at 1.
     */
    public int count = 20;

    /*可选参数，为-1时不传
	 * 1、活动消息列表
	 * 2、系统消息列表
	 * 3、物流消息列表
	 * 4、钱包消息列表
	 * 7、推荐消息列表
	 */
    public int type = -1;
    /**
     * Used only when type matches none of the listed cases, e.g. type -1 gives BaseUrl +
     * "/activitynotice".
     */
    public String action = ACTION_ACTIVITY;

    @Override
    public Class getJsonCls() {
        // Every type, listed or not, is parsed as a BaseNoticesResp array.
        switch (type) {
            case 1:
                return BaseNoticesResp[].class;
            case 2:
                return BaseNoticesResp[].class;
            case 3:
                return BaseNoticesResp[].class;
            case 4:
                return BaseNoticesResp[].class;
            case 7:
                return BaseNoticesResp[].class;
        }

        return BaseNoticesResp[].class;
    }

    @Override
    public String getUrl() {
        // Known types ignore action and BaseUrl, e.g. type 2 gives the v2 host plus
        // "/servenotice", and type 7 the v2 host plus "/hotcommend".
        switch (type) {
            case 1:
                return LDRequestAPI.getHostWithVersion("v2") + ACTION_ACTIVITY;
            case 2:
                return LDRequestAPI.getHostWithVersion("v2") + ACTION_SYSTEM;
            case 3:
                return LDRequestAPI.getHostWithVersion("v2") + ACTION_LOGISTICAL;
            case 4:
                return LDRequestAPI.getHostWithVersion("v2") + ACTION_MONEY;
            case 7:
                return LDRequestAPI.getHostWithVersion("v2") + ACTION_RECOMMEND;
        }
        return BaseUrl + action;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // -1 means no type: the key is left out rather than sent as -1.
            if (type != -1) {
                object.put("type", type);
            }
            object.put("page", page);
            object.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Posts this request through the shared GMNetRequest instance; the handler receives the
     * BaseNoticesResp array.
     */
    public void httpDataRecommend(Context context, GMApiHandler<BaseNoticesResp[]> handler) {
        GMNetRequest.getInstance().post(context, NoticesReq.this, handler);
    }

    public void httpDataSystem(Context context, GMApiHandler<BaseNoticesResp[]> handler) {
        GMNetRequest.getInstance().post(context, NoticesReq.this, handler);
    }

    public void httpDataActivity(Context context, GMApiHandler<BaseNoticesResp[]> handler) {
        GMNetRequest.getInstance().post(context, NoticesReq.this, handler);
    }

    public void httpDataAssets(Context context, GMApiHandler<BaseNoticesResp[]> handler) {
        GMNetRequest.getInstance().post(context, NoticesReq.this, handler);
    }

    public void httpDataCommon(Context context, GMApiHandler<BaseNoticesResp[]> handler) {
        GMNetRequest.getInstance().post(context, NoticesReq.this, handler);
    }
}
