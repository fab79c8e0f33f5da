/*
 * Sends a rating of an answer: ans_id, text, star count and optional tags go as the JSON body to
 * the v3 comment/question endpoint. httpData posts it through GMNetRequest with a ResultModel
 * handler.
 */
package com.sytalio.forum.entity.ask.detail;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价回答请求
 *
 */
public class CommentQstReq extends AbsGMRequest {

    public String ans_id;
    public String content = "";
    public int star;
    /**
     * Starts as an empty list, so callers can add tags without creating one.
     */
    public ArrayList<String> tags = new ArrayList<>();

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v3") + "/comment/question";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("ans_id", ans_id);
            json.put("content", content);
            json.put("star", star);
            // A null or empty list leaves the tag key out entirely instead of sending an empty
            // array; the key is singular tag while the field is tags.
            if (tags != null && tags.size() > 0) {
                json.put("tag", new JSONArray(tags));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
