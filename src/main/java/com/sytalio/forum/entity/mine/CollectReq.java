/*
 * Adds one item to the user's collection or removes it. infoid names the item, type gives its kind
 * and action says whether to collect or cancel. All three are posted as JSON to the collect
 * endpoint, and the reply is decoded as a ResultModel.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectReq extends BaseRequest {
    // 1=帖子,5=日志,6=视频
    public static final int TYPE_POST = 1;
    public static final int TYPE_DIARY = 5;
    public static final int TYPE_VIDEO = 6;

    //1：收藏，0：取消收藏
    public static final int ACTION_COLLECT = 1;
    public static final int ACTION_CANCEL = 0;
    /**
     * Sent as is; JSONObject.put with a null value drops the key, so an unset infoid is left out
     * of the body.
     */
    public String infoid;
    public int type;
    public int action;

    /**
     * Maps true to ACTION_COLLECT (1) and false to ACTION_CANCEL (0); call it, or set action
     * directly, before sending.
     */
    public void setCollect(boolean isCollect) {
        action = isCollect ? ACTION_COLLECT : ACTION_CANCEL;
    }

    public int getType() {
        return type;
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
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

    public void httpData(Context context, HttpCallback<ResultModel> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
