/*
 * Collects or uncollects one item by posting infoid, type and action to BaseUrl + "/collect", and
 * parses the reply as a ResultModel. type uses TYPE_POST, TYPE_DIARY or TYPE_VIDEO, the same codes
 * CollectListResp checks. setCollect maps a boolean to ACTION_COLLECT (1) or ACTION_CANCEL (0).
 * All three fields must be set before httpData, because getJsonObject reads them when the body is
 * built.
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectReq extends AbsGMRequest {

    public static final int TYPE_POST = 1;
    public static final int TYPE_DIARY = 5;
    public static final int TYPE_VIDEO = 6;

    public static final int ACTION_CANCEL = 0;
    public static final int ACTION_COLLECT = 1;

    public String infoid;
    public int type;
    /**
     * Defaults to 0, which is ACTION_CANCEL, if setCollect is never called.
     */
    public int action;

    public void setCollect(boolean isCollect) {
        if (isCollect) {
            action = ACTION_COLLECT;
        } else {
            action = ACTION_CANCEL;
        }
    }

    public int getType() {
        return type;
    }

    @Override public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override public String getUrl() {
        return BaseUrl + "/collect";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("infoid", infoid);
            json.put("type", type);
            json.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
